/*
 * Runnable that makes one immediate upload of a single payload through ReportUploader.sendPayload,
 * which may refresh the AES key and retry once, and runs the failure callback when there is no
 * network or the upload does not succeed.
 */
package app.analytics.report;

import android.content.Context;

import analytics.sink.SinkUtils;

import app.analytics.submit.ReportUploader;

/**
 * 紧急上报任务，上报失败时执行 onFailure 回调。
 */
public class EmergencyReportTask implements Runnable {
    public final Context context;
    public final String payload;
    public final Runnable onFailure;

    public EmergencyReportTask(ReportScheduler owner,
                               Context context,
                               String payload,
                               Runnable onFailure) {
        this.context = context;
        this.payload = payload;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        ReportUploader rep = new ReportUploader(context);
        boolean done;
        if (SinkUtils.isNetworkAvailable(context)) {
            // Passing true lets sendPayload fetch a new AES key and retry once when the server
            // rejects the token.
            done = rep.sendPayload(payload, true);
        } else {
            SinkUtils.logDebug("DZReport", "no network available, skip reporting this time");
            done = false;
        }
        // With a null callback a failed upload is only logged and then dropped.
        if (!done && onFailure != null) {
            SinkUtils.logWarning("DZReport", "emergency reporting failed, do runOnFailure callback");
            onFailure.run();
        }
    }
}
