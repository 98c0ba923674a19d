/*
 * Robolectric tests of how the sinks store events. Normal events wait in a memory buffer until
 * memoryEventNumThreshold is reached, then are written out and go to a bullet_ batch once past
 * storageSizeThreshold; prioritized events reach a bullet_ batch at once. A forced flush writes a
 * buffer still under its threshold to a _tmp_ file and starts SinkService.
 */
package app.analytics.sink;

import static com.drarotro.analytics.AnalyticsHost.keys;
import static com.drarotro.analytics.AnalyticsHost.stored;
import static com.drarotro.analytics.AnalyticsHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import analytics.sink.SinkPriority;

import com.drarotro.analytics.AnalyticsHost;
import com.drarotro.analytics.DZAnalytics;
import com.drarotro.analytics.DZAnalyticsConfig;
import com.drarotro.analytics.sink.SinkService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinkDispatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void normalEventsWaitForTheBufferThenRotateBySizeWhilePrioritizedOnesRotateAtOnce() {
        // one event is about 60 characters: two pass the 100 of the storage threshold
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder().memoryEventNumThreshold(2).storageSizeThreshold(100));

        // With a threshold of 2, a stays in memory, so the NORMAL directory is still empty when p
        // is already stored.
        DZAnalytics.recordEvent("a", null);
        DZAnalytics.recordEvent("p", null, true);
        waitFor(() -> stored(app, SinkPriority.PRIORITIZED, "bullet_").size() == 1);
        assertTrue(stored(app, SinkPriority.NORMAL, "").isEmpty());

        DZAnalytics.recordEvent("b", null);
        // b fills the buffer: both events are written and, being over 100 characters together, end
        // up in a bullet_ batch with no _tmp_ file left.
        waitFor(() -> stored(app, SinkPriority.NORMAL, "bullet_").size() == 2);
        // stored returns the events found in the matching files, and keys lists their keys in the
        // order recorded.
        assertEquals(Arrays.asList("a", "b"), keys(stored(app, SinkPriority.NORMAL, "bullet_")));
        assertTrue(stored(app, SinkPriority.NORMAL, "_tmp_").isEmpty());
    }

    @Test
    public void flushWritesTheBufferWhileTheSinkServiceRuns() {
        // Default thresholds, so a single event stays in the buffer until flushed.
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());
        EventSink normal = DZAnalytics.sSinkFacade.normalSink;
        DZAnalytics.recordEvent("c", null);
        // the flush goes to the front of the sink's queue: let the event reach the buffer first
        waitFor(() -> !normal.bufferHandler.hasMessages(EventSink.WHAT_APPEND));

        DZAnalytics.sSinkFacade.flush(true);

        // The flushed event goes to a _tmp_ file only; under the default size threshold it does
        // not become a bullet_ batch.
        waitFor(() -> stored(app, SinkPriority.NORMAL, "_tmp_").size() == 1);
        assertEquals(Arrays.asList("c"), keys(stored(app, SinkPriority.NORMAL, "_tmp_")));
        assertTrue(stored(app, SinkPriority.NORMAL, "bullet_").isEmpty());
        // The flush also starts SinkService, seen as the app's next started service.
        assertEquals(SinkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
