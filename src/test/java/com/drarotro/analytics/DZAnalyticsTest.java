/*
 * Exercises the DZAnalytics SDK without a device. Each test starts it through AnalyticsHost, which
 * clears the SDK's statics and its files first. The test then records events and polls the sink
 * files until they show up. Events are read back per sink: the prioritized sink's "bullet_" files
 * and the normal sink's "_tmp_" files. Sinks write on their own threads, so every check waits with
 * waitFor before asserting.
 */
package com.drarotro.analytics;

import static com.drarotro.analytics.AnalyticsHost.keys;
import static com.drarotro.analytics.AnalyticsHost.stored;
import static com.drarotro.analytics.AnalyticsHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.collection.ArrayMap;

import analytics.sink.SinkPriority;
import app.analytics.sink.SinkDispatcher;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DZAnalyticsTest {

    /**
     * Robolectric supplies a fresh Application for each test, but the SDK's statics survive it;
     * init and reset in AnalyticsHost clear them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initStartsTheSdkOnceWithItsConfig() {
        AnalyticsHost.reset(app);
        // Before init, recording throws IllegalStateException instead of queueing the event.
        assertThrows(IllegalStateException.class, () -> DZAnalytics.recordEvent("share", null));

        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());
        SinkDispatcher sinks = DZAnalytics.sSinkFacade;
        // Init creates one directory per sink priority value under zyanalytics.
        assertTrue(new File(app.getFilesDir(), "zyanalytics/10").isDirectory());
        assertTrue(new File(app.getFilesDir(), "zyanalytics/0").isDirectory());

        // a second init only swaps the config
        DZAnalyticsConfig again = new DZAnalyticsConfig.Builder().printLog(true).build();
        // A second init replaces the config; the assertSame below shows that the sink dispatcher
        // built by the first init is kept.
        DZAnalytics.init(app, again);
        assertSame(again, DZAnalytics.getConfig());
        assertSame(sinks, DZAnalytics.sSinkFacade);
    }

    @Test
    public void customEventIsStoredWithItsArgs() {
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("targetID", "42");
        args.put("choice", "yes");

        DZAnalytics.recordEvent("vote", args, true);

        // Polls until the single event is written, then reads the file again to inspect it.
        waitFor(() -> stored(app, SinkPriority.PRIORITIZED, "bullet_").size() == 1);
        JSONObject event = stored(app, SinkPriority.PRIORITIZED, "bullet_").get(0);
        assertEquals(65536, event.optInt("eid"));
        assertEquals("vote", event.optString("ekey"));
        assertEquals("42", event.optJSONObject("eargs").optString("targetID"));
        assertEquals("yes", event.optJSONObject("eargs").optString("choice"));
    }

    @Test
    public void eventWithoutKeyIsDropped() {
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder());

        // Events with an empty or null key are expected to leave nothing, so the session start's
        // "open" is the only stored key.
        DZAnalytics.recordEvent("", null, true);
        DZAnalytics.recordEvent(null, null, true);
        DZAnalytics.recordSessionStart();

        waitFor(() -> !stored(app, SinkPriority.PRIORITIZED, "bullet_").isEmpty());
        assertEquals(Arrays.asList("open"), keys(stored(app, SinkPriority.PRIORITIZED, "bullet_")));
    }

    @Test
    public void activityLifecycleRecordsPageAndSessionEvents() {
        AnalyticsHost.init(app, new DZAnalyticsConfig.Builder().detectPageEvents(true).memoryEventNumThreshold(1));

        // setup runs create, start and resume, which marks the app task started; stop ends it and
        // records "close".
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(DZAnalytics.isAppTaskStarted());
        activity.stop();
        assertFalse(DZAnalytics.isAppTaskStarted());

        // session events go to the prioritized sink, page events to the normal one
        waitFor(() -> stored(app, SinkPriority.PRIORITIZED, "bullet_").size() == 2
                && stored(app, SinkPriority.NORMAL, "_tmp_").size() == 2);
        assertEquals(Arrays.asList("open", "close"), keys(stored(app, SinkPriority.PRIORITIZED, "bullet_")));
        List<JSONObject> pages = stored(app, SinkPriority.NORMAL, "_tmp_");
        // Page events come in order 1101 then 1102; the second carries the activity's simple name
        // as its key and a non-negative duration.
        assertEquals(1101, pages.get(0).optInt("eid"));
        assertEquals(1102, pages.get(1).optInt("eid"));
        assertEquals("Activity", pages.get(1).optString("ekey"));
        assertTrue(pages.get(1).optLong("edur", -1) >= 0);
    }
}
