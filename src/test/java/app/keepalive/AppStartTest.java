/*
 * Checks that starting the app schedules keep-alive job 1001 for the job service and adds exactly
 * one account of AccountHelper's type.
 */
package app.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.bbz.infinity.wallpapers.infframework.keepalive.jobservicekeep.INFLibKeepAliveJobService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keepalive.account.AccountHelper;
import app.wallpaper.framework.lib.base.AppContext;

/** Robolectric creates AppContext from the manifest; its onCreate sets the keep-alive going. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void resetStartTime() {
        // Clears KeepAliveUtils' last start time before the app is created, so the start in
        // onCreate is not skipped as coming too soon after an earlier one.
        KeepAliveUtils.lastStartTime = 0;
    }

    @Test
    public void startSchedulesJobAndAddsAccount() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // AppContext.context must be this very instance, since PrefsStore and AccountHelper read
        // it.
        assertSame(app, AppContext.context);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1001);
        assertNotNull(job);
        assertEquals(INFLibKeepAliveJobService.class.getName(), job.getService().getClassName());
        assertEquals(1, AccountManager.get(app).getAccountsByType(AccountHelper.accountType).length);
    }
}
