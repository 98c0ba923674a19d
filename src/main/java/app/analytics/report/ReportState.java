/*
 * Process-wide flag, reached through a lazily created singleton, that ReportUploader.reportPending
 * sets while a batch runs so that a later call returns early instead of uploading the same files
 * again.
 */
package app.analytics.report;

/**
 * 协调上报服务的状态。
 */
public class ReportState {
    public enum UploadState {
        UPLOADING,
        UPLOAD_FINISHED,
    }

    public static ReportState instance;

    public static ReportState getInstance() {
        synchronized (ReportState.class) {
            if (instance == null) {
                instance = new ReportState();
            }
            return instance;
        }
    }

    public UploadState state = UploadState.UPLOAD_FINISHED;
}
