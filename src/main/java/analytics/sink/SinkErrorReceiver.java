/*
 * Broadcast receiver that, on any intent, sends an event with id 502, no key or arguments and -1
 * value and duration to the sink dispatcher, stamped with the current session.
 */
package analytics.sink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SinkErrorReceiver extends BroadcastReceiver {
    public final SinkComponents components;

    public SinkErrorReceiver(SinkComponents components) {
        this.components = components;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsEvent event = new AnalyticsEvent(502, null, null, -1 , -1, false);
        event.sessionId = SinkUtils.sessionId;
        components.sinkDispatcher.accept(event);
    }
}
