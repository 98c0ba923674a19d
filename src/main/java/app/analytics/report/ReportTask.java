/*
 * Runnable that uploads all pending data, prioritized and then normal, through a new
 * ReportUploader; requestReporting runs it on a new thread.
 */
package app.analytics.report;

import android.content.Context;

import app.analytics.submit.ReportUploader;

public class ReportTask implements Runnable {
    public final Context context;

    public ReportTask(ReportScheduler owner, Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ReportUploader rep = new ReportUploader(context);
        rep.reportPending(false);
    }
}
