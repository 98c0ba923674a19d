/*
 * Calls JSEventUtil's register, trigger and unregister with two LoadingX5WebView instances. It
 * reads each page's answer from the last script evaluated in its Robolectric WebView. The
 * listening page registers at index 7. A trigger from the other page at index 3 answers the
 * triggering page at once and reaches the listener with the params after the main looper idles.
 * After unregistering, a second trigger leaves the listener's last answer unchanged.
 */
package com.belbevik.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * App events between pages (c2s_registerAppEvent / c2s_triggerAppEvent / c2s_unRegisterAppEvent,
 * as the web screens hand them to JSEventUtil): an event one page triggers reaches every page
 * registered for it under that page's own index, until it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
public class JSEventUtilTest {

    @Test
    public void aTriggeredEventReachesTheRegisteredPageUntilItUnregisters() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadingX5WebView listening = new LoadingX5WebView(activity);
        LoadingX5WebView triggering = new LoadingX5WebView(activity);
        // The android.webkit.WebView under each wrapper is shadowed, so its evaluated scripts can
        // be read.
        ShadowWebView listeningPage = shadowOf((android.webkit.WebView) listening.getWebView().getView());
        ShadowWebView triggeringPage = shadowOf((android.webkit.WebView) triggering.getWebView().getView());

        JSEventUtil.registerEvent(listening, "cartChanged", 7);
        JSONObject registered = lastAnswer(listeningPage);
        assertEquals(7, registered.getInt("index"));
        assertTrue(registered.getBoolean("result"));

        // The trigger's own answer is read before idling; the listener's event is read only after
        // the main looper is idled.
        JSEventUtil.triggerAppEvent(trigger(3, 2), triggering);
        assertEquals(3, lastAnswer(triggeringPage).getInt("index"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject event = lastAnswer(listeningPage);
        assertEquals(7, event.getInt("index"));
        // keepAlive comes as the string 1, and result carries the trigger's params.
        assertEquals("1", event.getString("keepAlive"));
        assertEquals(2, event.getJSONObject("result").getInt("count"));

        JSEventUtil.unRegisterEvent(listening, "cartChanged");
        JSEventUtil.triggerAppEvent(trigger(4, 5), triggering);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener's last answer still holds count 2 from the first trigger, not 5, so nothing
        // reached it after unregistering.
        assertEquals(2, lastAnswer(listeningPage).getJSONObject("result").getInt("count"));
    }

    private static JSONObject trigger(int index, int count) throws Exception {
        // Builds a c2s_triggerAppEvent message for cartChanged; trigger(3, 2), for example,
        // carries index 3 and params with count 2.
        return new JSONObject("{\"api\":\"c2s_triggerAppEvent\",\"index\":" + index
                + ",\"data\":{\"event\":\"cartChanged\",\"params\":{\"count\":" + count + "}}}");
    }

    /**
     * Parses the object between JSON.stringify([ and the next ])} in the last evaluated script,
     * that is, the first array element.
     */
    private static JSONObject lastAnswer(ShadowWebView page) throws Exception {
        String js = page.getLastEvaluatedJavascript();
        int start = js.indexOf("JSON.stringify([") + "JSON.stringify([".length();
        return new JSONObject(js.substring(start, js.indexOf("])}", start)));
    }
}
