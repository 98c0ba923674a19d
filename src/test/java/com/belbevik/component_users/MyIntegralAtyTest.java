/*
 * Robolectric tests for the points screen, which shows its page in a LoadingX5WebView. Each test
 * signs in, opens the screen through the "my_scores" route, and reads what the underlying android
 * WebView recorded through its Robolectric shadow. The first test waits until the loaded HTML
 * contains the expected score text. The second test stores the server's white list in MMKV before
 * opening the screen. It then calls the page's JavaScript bridge by reflection with a
 * c2s_getUserInfo request and checks that the script sent back carries the signed-in user's token.
 */
package com.belbevik.component_users;

import static com.belbevik.component_users.UsersTestHost.data;
import static com.belbevik.component_users.UsersTestHost.open;
import static com.belbevik.component_users.UsersTestHost.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.core.common.Constant;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * J11 points: the points page the server renders for the user, shown in the loading web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralAtyTest {

    @Test
    public void j11_pointsPageShowsTheUsersScore() {
        signIn();
        MyIntegralAty screen = open(MyIntegralAty.class, () -> AtyIntent.to("my_scores"));
        LoadingX5WebView web = screen.findViewById(R.id.webView);
        // The cast assumes the loading view's inner view is a plain android.webkit.WebView, since
        // only then can shadowOf return a ShadowWebView that records loads and scripts.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        // getLastLoadDataWithBaseURL stays null until the page is loaded, so the null check comes
        // before reading its data.
        AppHost.await(() -> page.getLastLoadDataWithBaseURL() != null
                && page.getLastLoadDataWithBaseURL().data.contains("当前积分：120"));
    }

    @Test
    public void j11_pointsPageGetsTheSignedInUser() throws Exception {
        signIn();
        // the server's white list (127.0.0.1), as MainAty keeps it once the app has started
        MMKV.defaultMMKV().encode(Constant.WHITELIST_CODE, data().get("white_list").toString());
        MyIntegralAty screen = open(MyIntegralAty.class, () -> AtyIntent.to("my_scores"));
        LoadingX5WebView web = screen.findViewById(R.id.webView);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        // The bridge is looked up only after the page has loaded.
        AppHost.await(() -> page.getLastLoadDataWithBaseURL() != null);
        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        // getMethod finds only public methods, so postMessage must be public on the bridge's
        // class.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets invoke succeed even when the bridge's class itself is not public,
        // which would otherwise raise IllegalAccessException.
        postMessage.setAccessible(true);
        // The message is a JSON array holding one request; its index 1 is what the reply check
        // below looks for.
        postMessage.invoke(bridge, "[{\"api\":\"c2s_getUserInfo\",\"index\":1,\"data\":{}}]");
        // String.valueOf turns a null "last script" into "null", so the wait can poll before any
        // script has run without throwing.
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":1,"));
        assertTrue(page.getLastEvaluatedJavascript().contains("tk-1001"));
    }
}
