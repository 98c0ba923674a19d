/*
 * Holds events in arrival order with a running total of their estimated sizes, so callers can
 * check count and size limits without walking the queue.
 */
package app.analytics.sink;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import analytics.sink.AnalyticsEvent;

/** Events held in memory, with the sum of their estimated sizes. */
public class EventBuffer implements Iterable<AnalyticsEvent> {
    public Queue<AnalyticsEvent> events = new LinkedList<>();
    public long byteSize = 0L;

    public boolean add(AnalyticsEvent event) {
        if (!events.offer(event)) {
            return false;
        }

        // Size is counted only after the offer succeeds.
        byteSize += event.estimateSize();
        return true;
    }

    @NonNull
    @Override
    public Iterator<AnalyticsEvent> iterator() {
        return events.iterator();
    }
}
