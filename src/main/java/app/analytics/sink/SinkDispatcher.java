/*
 * Routes events into two EventSink instances: a normal one for accept and a prioritized one for
 * dispatch. It can also flush both on demand. A flush can start the sink service and schedule its
 * stop five seconds later on the main thread.
 */
package app.analytics.sink;

import static analytics.sink.SinkUtils.logDebug;
import static analytics.sink.SinkUtils.logErrorMessage;

import analytics.sink.AnalyticsEvent;
import analytics.sink.EventFactory;
import analytics.sink.SinkPriority;
import analytics.sink.SinkUtils;
import app.analytics.ConfigProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.drarotro.analytics.DZAnalyticsConfig;
import com.drarotro.analytics.sink.SinkService;

public class SinkDispatcher {
    public final Context context;
    public final EventSink normalSink;

    public final EventSink prioritizedSink;

    // stops the sink service some time after a flush started it
    public final Handler stopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Removing every pending 11 means that several flushes inside the window stop the
            // service only once, 5 seconds after the earliest of them.
            if (msg.what == 11) {
                removeMessages(11);
                logDebug("DZSink", "SinkService is stopped");
                context.stopService(new Intent(context, SinkService.class));
            }
        }
    };

    public SinkDispatcher(Context context, ConfigProvider<DZAnalyticsConfig> configProvider) {
        this.context = context;

        SinkPriority pri = SinkPriority.NORMAL;
        this.normalSink = new EventSink(context, pri, configProvider, SinkUtils.getSinkProtocol(pri));
        pri = SinkPriority.PRIORITIZED;
        this.prioritizedSink = new EventSink(context, pri, configProvider, SinkUtils.getSinkProtocol(pri));
    }

    public void accept(AnalyticsEvent event) {
        boolean shouldSink = true;

        // an oversized event of this kind is dropped and reported through the prioritized sink
        if (!event.bypassCache && event.eventId == 65536) {
            // For example, an event with this id and an estimated size of 1200 is not queued; only
            // the 501 report carrying its id and key goes out.
            if (event.estimateSize() > 1000L) {
                shouldSink = false;
                logErrorMessage("DZSink",
                        String.format("event size too large, id=%d, key=%s", event.eventId, event.eventKey));

                ArrayMap<String, String> map = new ArrayMap<>();
                EventFactory.putIfValid(map, "eid", String.valueOf(event.eventId));
                EventFactory.putIfValid(map, "ekey", event.eventKey);
                // The report goes through dispatch, so the prioritized sink writes it straight
                // away.
                this.dispatch(new AnalyticsEvent(501, null, map, -1, -1L, false));
            }
        }

        if (shouldSink) {
            this.normalSink.enqueue(event);
        }
    }

    public void dispatch(AnalyticsEvent event) {
        this.prioritizedSink.enqueue(event);
    }

    public void flush(boolean activateService) {
        if (activateService) {
            logDebug("DZSink", "SinkService is started");
            context.startService(new Intent(context, SinkService.class));
            stopHandler.sendEmptyMessageDelayed(11, 5000L);
        }

        // Putting the flush at the front of each buffer queue makes it run before appends that are
        // already waiting, and those appends go into the next buffer. The plain send runs only
        // when the front insert is refused.
        if (!prioritizedSink.bufferHandler.sendMessageAtFrontOfQueue(prioritizedSink.bufferHandler.obtainMessage(EventSink.WHAT_FLUSH))) {
            prioritizedSink.bufferHandler.sendEmptyMessage(EventSink.WHAT_FLUSH);
        }

        if (!normalSink.bufferHandler.sendMessageAtFrontOfQueue(normalSink.bufferHandler.obtainMessage(EventSink.WHAT_FLUSH))) {
            normalSink.bufferHandler.sendEmptyMessage(EventSink.WHAT_FLUSH);
        }
    }

}
