package com.belbevik.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.sd.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/**
 * The page talks to the app through window.ReactNativeWebView.postMessage; the app answers by
 * dispatching a "message" event into the page. Robolectric's WebView runs no script, so the test
 * calls the bridge object the page calls and reads the script the app evaluates in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {

    /**
     * The page is served by StandInServer, so the c2s_fetch below reaches the same server.
     */
    private static final String PAGE = StandInServer.BASE + "/web/bridge.html";

    @Test
    public void pageCommandsReachTheAppAndTheAnswersReachThePage() throws Exception {
        // nobody signed in, as after the app signs a user out
        UserDatabase.getInstance().getUserDao().deleteAll();
        // Clears the in-memory user as well as the row, so c2s_getUserInfo finds nobody signed in
        // either way.
        BaseApp.getInstance().setUserEntity(null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyWebView myWebView = new MyWebView(activity);
        activity.setContentView(myWebView);
        myWebView.loadWithUrl(PAGE);
        ShadowWebView page = shadowOf((android.webkit.WebView) myWebView.getWebView().getView());
        assertEquals(PAGE, page.getLastLoadedUrl());
        // The bridge is registered under the name the page's script calls, ReactNativeWebView.
        // postMessage takes a JSON array of commands.
        JsToAppInterface bridge = (JsToAppInterface) page.getJavascriptInterface("ReactNativeWebView");

        // what the page sends when it has loaded: the device info comes back under its index
        bridge.postMessage("[{\"api\":\"c2s_sysinfo\",\"index\":101,\"data\":{}}]");
        JSONObject sysinfo = answer(page, 101);
        assertEquals("c2s_sysinfo", sysinfo.getString("api"));
        // ORG_ID is "100", the same value the app sends in its orgid header.
        assertEquals("100", sysinfo.getJSONObject("result").getJSONObject("Config").getJSONObject("env").getString("ORG_ID"));

        // nobody signed in: the user request fails
        bridge.postMessage("[{\"api\":\"c2s_getUserInfo\",\"index\":102,\"data\":{}}]");
        JSONObject user = answer(page, 102);
        // With nobody signed in, the answer has no result, yet its error flag is false.
        assertFalse(user.has("result"));
        assertFalse(user.getBoolean("error"));

        // a request the page makes through the app goes to the server, and its body reaches the page
        bridge.postMessage("[{\"api\":\"c2s_fetch\",\"index\":103,\"data\":"
                + "{\"url\":\"v1/app/config/whitelist\",\"option\":{\"method\":\"GET\"}}}]");
        JSONObject fetched = answer(page, 103);
        // result.data is the server's body as a string, so it is parsed a second time.
        JSONObject body = new JSONObject(fetched.getJSONObject("result").getString("data"));
        assertEquals(1, body.getInt("status"));
        assertTrue(body.getJSONArray("data").toString().contains("127.0.0.1"));
    }

    /** The answer with this index, out of the script the app last evaluated in the page. */
    private static JSONObject answer(ShadowWebView page, int index) throws Exception {
        // String.valueOf turns "nothing evaluated yet" into "null" instead of failing. The
        // trailing comma keeps index 10 from matching 101.
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":" + index + ","));
        String js = page.getLastEvaluatedJavascript();
        int start = js.indexOf("JSON.stringify([") + "JSON.stringify([".length();
        return new JSONObject(js.substring(start, js.indexOf("])}", start)));
    }
}
