/*
 * Tests the keep-alive paths with Robolectric. The job is scheduled as persisted with the
 * configured delay, and a start coming too soon after the last one is skipped. A check schedules
 * the job only when the job service is not running. A job run re-adds the account if it is
 * missing. The account is set up with syncing. The account itself comes from the Application's
 * onCreate, which runs before each test.
 */
package app.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;

import com.bbz.infinity.wallpapers.infframework.keepalive.jobservicekeep.INFLibKeepAliveJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.EventHelper;
import app.settings.AppConstants;
import app.keepalive.account.AccountHelper;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private Application app;
    private JobScheduler jobScheduler;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        jobScheduler = app.getSystemService(JobScheduler.class);
        // Cancelling every job and zeroing the last start time lets each test schedule afresh.
        jobScheduler.cancelAll();
        KeepAliveUtils.lastStartTime = 0;
    }

    private void listen(String key) {
        // Records only the event key, so the tests can check which events fired and in what order.
        EventHelper.addListener(key, (event, bundle) -> events.add(event));
    }

    @Test
    public void startSchedulesPersistedJobOnceASecond() {
        KeepAliveUtils.startKeepAliveJob(app);
        JobInfo job = jobScheduler.getPendingJob(1001);
        assertNotNull(job);
        assertTrue(job.isPersisted());
        // Job 1001 must wait the full interval of 30 × 60 × 1000 = 1,800,000 ms before it first
        // runs.
        assertEquals(AppConstants.keepAliveIntervalMs, job.getMinLatencyMillis());
        assertEquals(INFLibKeepAliveJobService.class.getName(), job.getService().getClassName());

        jobScheduler.cancelAll();
        KeepAliveUtils.startKeepAliveServices(app);
        // startKeepAliveServices comes right after a start, so its attempt is skipped and no job
        // is pending.
        assertNull(jobScheduler.getPendingJob(1001));
    }

    @Test
    public void checkSchedulesAndReportsOnlyWhenServiceIsNotRunning() {
        listen("boot-Job");
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, INFLibKeepAliveJobService.class);
        // This fake running-services list contains the job service, so the check below finds it
        // running and does nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        KeepAliveUtils.checkAndStartKeepAliveJob(app, "boot");
        assertNull(jobScheduler.getPendingJob(1001));
        assertTrue(events.isEmpty());

        shadowOf(app.getSystemService(ActivityManager.class)).setServices(new ArrayList<>());
        // With the list empty, the check schedules the job and fires the reason plus "-Job":
        // "boot" gives "boot-Job".
        KeepAliveUtils.checkAndStartKeepAliveJob(app, "boot");
        assertNotNull(jobScheduler.getPendingJob(1001));
        assertEquals(Collections.singletonList("boot-Job"), events);
    }

    @Test
    public void jobRunReAddsMissingAccountAndReschedules() {
        listen("JobSRsAct");
        AccountManager accountManager = AccountManager.get(app);
        INFLibKeepAliveJobService service = Robolectric.setupService(INFLibKeepAliveJobService.class);

        // The first run finds the account made at app start, so it fires no event but still
        // reschedules job 1001.
        assertFalse(service.onStartJob(null));
        assertTrue(events.isEmpty());
        assertNotNull(jobScheduler.getPendingJob(1001));

        accountManager.removeAccountExplicitly(accountManager.getAccountsByType(AccountHelper.accountType)[0]);
        jobScheduler.cancelAll();
        // Cancelling jobs and zeroing the last start time means a pending job afterwards can only
        // come from this second run.
        KeepAliveUtils.lastStartTime = 0;
        assertFalse(service.onStartJob(null));
        // A missing account is re-added during the job run, which fires "JobSRsAct".
        assertEquals(Collections.singletonList("JobSRsAct"), events);
        assertEquals(1, accountManager.getAccountsByType(AccountHelper.accountType).length);
        assertNotNull(jobScheduler.getPendingJob(1001));
    }

    @Test
    public void accountIsAddedOnceAndSynced() {
        // addAccount returns null here, because the account from app start already exists.
        assertNull(AccountHelper.addAccount());
        Account account = new Account("infwallpapers", app.getPackageName() + ".account_type");
        String provider = app.getPackageName() + ".account_provider";
        // The account, named "infwallpapers", has the type package + ".account_type" and syncs
        // with the provider package + ".account_provider": it is syncable, syncs automatically and
        // has exactly one periodic sync.
        assertEquals(1, ContentResolver.getIsSyncable(account, provider));
        assertTrue(ContentResolver.getSyncAutomatically(account, provider));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, provider).size());
    }
}
