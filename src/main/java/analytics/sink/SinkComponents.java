package analytics.sink;

import app.analytics.report.ReportScheduler;
import app.analytics.sink.SinkDispatcher;

public class SinkComponents {
    public final ReportScheduler storage;
    public final SinkDispatcher eventReporter;

    public SinkComponents(ReportScheduler storage,
            SinkDispatcher eventReporter) {
        this.storage = storage;
        this.eventReporter = eventReporter;
    }
}
