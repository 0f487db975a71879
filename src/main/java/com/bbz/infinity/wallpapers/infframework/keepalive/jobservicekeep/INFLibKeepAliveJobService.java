/*
 * Runs each keep-alive job: it restarts the account service, then schedules the next job.
 */
package com.bbz.infinity.wallpapers.infframework.keepalive.jobservicekeep;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.keepalive.KeepAliveUtils;
import app.keepalive.account.AccountHelper;

/**
 * Job 1001. From API 24 it runs once, so each run schedules the next; the work is done on return.
 */
public class INFLibKeepAliveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        AccountHelper.restartAccountService();
        KeepAliveUtils.startKeepAliveJob(this);
        // False tells JobScheduler nothing is still running, so jobFinished is never called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks JobScheduler not to retry a run that was stopped early; the rescheduling done
        // in onStartJob is left in place.
        return false;
    }
}
