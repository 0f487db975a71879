/*
 * Schedules a persisted JobScheduler job for INFLibKeepAliveJobService and sets up the sync
 * account. checkAndStartKeepAliveJob looks for the service among running services and schedules
 * the job only when it is absent, then dispatches an event. startKeepAliveJob throttles itself
 * through lastStartTime, so calls less than a second apart are ignored.
 */
package app.keepalive;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.bbz.infinity.wallpapers.infframework.keepalive.jobservicekeep.INFLibKeepAliveJobService;

import app.settings.AppConstants;
import app.event.EventDispatcher;
import app.keepalive.account.AccountHelper;
import app.wallpaper.framework.lib.util.log.LogTag;
import app.wallpaper.framework.lib.util.log.LogUtils;

import java.util.List;

public class KeepAliveUtils {
    /**
     * Wall-clock time of the last successful schedule; it starts at 0, so the first call always
     * passes the one-second throttle.
     */
    public static long lastStartTime;

    /**
     * Schedules the job only when its service isn't found among the running services. Then reports
     * source plus "-Job".
     */
    public static void checkAndStartKeepAliveJob(Context context, String source) {
        String name = INFLibKeepAliveJobService.class.getName();
        boolean isRunning = false;
        if (!"".equals(name)) {
            // getRunningServices(100) inspects at most 100 services, and on newer Android releases
            // it returns only the caller's own services.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(name)) {
                    isRunning = true;
                    break;
                }
            }
        }
        LogUtils.debug(LogTag.L_TAG_FOREGROUND, "INFLibKeepLiveUtils checkToStartKeepAliveJobService ===> isKeepAliveJobServiceRunning: " + isRunning);
        if (isRunning) {
            return;
        }
        startKeepAliveJob(context);
        EventDispatcher.dispatch(source + "-Job");
    }

    public static void syncKeepAliveAccount() {
        // addAccount returns null when the account already exists, and autoSyncAccount then
        // rebuilds the same account from its fixed name and type.
        AccountHelper.autoSyncAccount(AccountHelper.addAccount());
    }

    public static void startKeepAliveJob(Context context) {
        long timeSinceLastStart = System.currentTimeMillis() - lastStartTime;
        LogUtils.debug(LogTag.L_TAG_FOREGROUND, "INFLibKeepLiveUtils startKeepAliveJobService ===> startKeepAliveJobServiceTimeDiff: " + timeSinceLastStart);
        // Ignore repeated starts within one second
        if (timeSinceLastStart < 1000) {
            LogUtils.debug(LogTag.L_TAG_FOREGROUND, "INFLibKeepLiveUtils startKeepAliveJobService time Limit!!!");
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1001 is fixed, so scheduling again replaces the earlier job with that id instead
        // of adding another.
        JobInfo.Builder builder = new JobInfo.Builder(1001, new ComponentName(context.getPackageName(), INFLibKeepAliveJobService.class.getName())).setPersisted(true);
        // Below Android N the job is periodic; from N on it runs once after keepAliveIntervalMs,
        // so it must be scheduled again to recur.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPeriodic(AppConstants.keepAliveIntervalMs);
        } else {
            builder.setMinimumLatency(AppConstants.keepAliveIntervalMs);
        }
        builder.setPersisted(true);
        jobScheduler.schedule(builder.build());
        lastStartTime = System.currentTimeMillis();
    }

    public static void startKeepAliveServices(Context context) {
        LogUtils.debug(LogTag.L_TAG_KEEP_ALIVE, "INFLibKeepLiveUtils startKeepAliveServices ===>");
        startKeepAliveJob(context);
    }
}
