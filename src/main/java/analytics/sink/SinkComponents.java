/*
 * Holds the report scheduler and the sink dispatcher together, so each broadcast receiver reaches
 * both through one constructor argument.
 */
package analytics.sink;

import app.analytics.report.ReportScheduler;
import app.analytics.sink.SinkDispatcher;

public class SinkComponents {
    public final ReportScheduler reportScheduler;
    public final SinkDispatcher sinkDispatcher;

    public SinkComponents(ReportScheduler reportScheduler,
            SinkDispatcher sinkDispatcher) {
        this.reportScheduler = reportScheduler;
        this.sinkDispatcher = sinkDispatcher;
    }
}
