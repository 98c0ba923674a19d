package com.drarotro.analytics.report;

import android.app.job.JobParameters;
import android.app.job.JobService;

import analytics.sink.SinkUtils;

import app.analytics.report.ReportTask;

import com.drarotro.analytics.DZAnalytics;

/**
 * 由{@link android.app.job.JobScheduler}定时唤醒，在后台线程上报所有待上报的文件。
 */
public class ReportJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        // The sinks exist only after DZAnalytics.init() in this process; without them there is
        // nothing to report.
        if (SinkUtils.sinkProtocols == null) {
            return false;
        }
        // onStartJob runs on the main thread, so the report gets its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ReportTask(DZAnalytics.sReportFacade, getApplicationContext()).run();
                // false asks for no retry of this run.
                jobFinished(params, false);
            }
        }, "ReportJob").start();
        // true keeps the job open until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // the periodic job runs again at its next interval
        return false;
    }
}
