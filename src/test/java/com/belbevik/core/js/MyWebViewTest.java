package com.belbevik.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.component_users.UsersTestHost;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.Constant;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.sd.AppHost;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/**
 * The page talks to the app through window.ReactNativeWebView.postMessage; the app answers by
 * dispatching a "message" event into the page. Robolectric's WebView runs no script, so the test
 * calls the bridge object the page calls and reads the script the app evaluates in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {

    private static final String PAGE = StandInServer.BASE + "/web/bridge.html";

    /** The server's white list (127.0.0.1), as MainAty keeps it once the app has started. */
    @Before
    public void whiteListFetched() {
        MMKV.defaultMMKV().encode(Constant.WHITELIST_CODE, StandInServer.start().data.get("white_list").toString());
    }

    @Test
    public void pageCommandsReachTheAppAndTheAnswersReachThePage() throws Exception {
        // nobody signed in, as after the app signs a user out
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyWebView myWebView = new MyWebView(activity);
        activity.setContentView(myWebView);
        myWebView.loadWithUrl(PAGE);
        ShadowWebView page = shadowOf((android.webkit.WebView) myWebView.getWebView().getView());
        assertEquals(PAGE, page.getLastLoadedUrl());
        JsToAppInterface bridge = (JsToAppInterface) page.getJavascriptInterface("ReactNativeWebView");

        // what the page sends when it has loaded: the device info comes back under its index
        bridge.postMessage("[{\"api\":\"c2s_sysinfo\",\"index\":101,\"data\":{}}]");
        JSONObject sysinfo = answer(page, 101);
        assertEquals("c2s_sysinfo", sysinfo.getString("api"));
        assertEquals("100", sysinfo.getJSONObject("result").getJSONObject("Config").getJSONObject("env").getString("ORG_ID"));

        // nobody signed in: the user request fails
        bridge.postMessage("[{\"api\":\"c2s_getUserInfo\",\"index\":102,\"data\":{}}]");
        JSONObject user = answer(page, 102);
        assertFalse(user.has("result"));
        assertFalse(user.getBoolean("error"));

        // a request the page makes through the app goes to the server, and its body reaches the page
        bridge.postMessage("[{\"api\":\"c2s_fetch\",\"index\":103,\"data\":"
                + "{\"url\":\"v1/app/config/whitelist\",\"option\":{\"method\":\"GET\"}}}]");
        JSONObject fetched = answer(page, 103);
        JSONObject body = new JSONObject(fetched.getJSONObject("result").getString("data"));
        assertEquals(1, body.getInt("status"));
        assertTrue(body.getJSONArray("data").toString().contains("127.0.0.1"));
    }

    @Test
    public void theSignedInUserGoesOnlyToPagesOnTheWhiteList() throws Exception {
        UsersTestHost.signIn();
        MyWebView myWebView = shown();
        ShadowWebView page = shadowOf((android.webkit.WebView) myWebView.getWebView().getView());
        JsToAppInterface bridge = (JsToAppInterface) page.getJavascriptInterface("ReactNativeWebView");
        bridge.postMessage("[{\"api\":\"c2s_getUserInfo\",\"index\":111,\"data\":{}}]");
        assertEquals("tk-1001", answer(page, 111).getJSONObject("result").getString("token"));

        // the page leads to a host that is not on the list
        myWebView.loadWithUrl("http://localhost:18720/web/bridge.html");
        bridge.postMessage("[{\"api\":\"c2s_getUserInfo\",\"index\":112,\"data\":{}}]");
        assertFalse(answer(page, 112).has("result"));
    }

    @Test
    public void aReplyRequestOpensTheReplyBoxAndEachReplyIsSentOnce() {
        ShadowWebView page = shadowOf((android.webkit.WebView) shown().getWebView().getView());
        JsToAppInterface bridge = (JsToAppInterface) page.getJavascriptInterface("ReactNativeWebView");
        for (String content : new String[]{"第一条回复", "第二条回复"}) {
            bridge.postMessage("[{\"api\":\"c2s_router\",\"index\":131,\"data\":{\"route\":\"reply\",\"params\":{\"id\":\"7\"}}}]");
            CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.comment_content)).setText(content);
            dialog.findViewById(R.id.comment_send).performClick();
            AppHost.await(() -> !dialog.isShowing());
        }
        // time for a second copy of the reply to reach the server
        long end = System.currentTimeMillis() + 1000;
        AppHost.await(() -> System.currentTimeMillis() > end);
        assertEquals(2, StandInServer.start().data.getAsJsonArray("journalist_replies").size());
    }

    @Test
    public void aRequestThatCannotReachItsServerIsAnsweredWithAnError() throws Exception {
        ShadowWebView page = shadowOf((android.webkit.WebView) shown().getWebView().getView());
        JsToAppInterface bridge = (JsToAppInterface) page.getJavascriptInterface("ReactNativeWebView");
        // nothing listens on port 1
        bridge.postMessage("[{\"api\":\"c2s_fetch\",\"index\":141,\"data\":"
                + "{\"url\":\"http://127.0.0.1:1/v1/app/config/whitelist\",\"option\":{\"method\":\"GET\"}}}]");
        JSONObject failed = answer(page, 141);
        assertFalse(failed.has("result"));
        assertFalse(failed.getBoolean("error"));
    }

    /** A MyWebView on an activity's screen, showing the bridge page. */
    private static MyWebView shown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyWebView myWebView = new MyWebView(activity);
        activity.setContentView(myWebView);
        myWebView.loadWithUrl(PAGE);
        return myWebView;
    }

    /** The answer with this index, out of the script the app last evaluated in the page. */
    private static JSONObject answer(ShadowWebView page, int index) throws Exception {
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":" + index + ","));
        String js = page.getLastEvaluatedJavascript();
        int start = js.indexOf("JSON.stringify([") + "JSON.stringify([".length();
        return new JSONObject(js.substring(start, js.indexOf("])}", start)));
    }
}
