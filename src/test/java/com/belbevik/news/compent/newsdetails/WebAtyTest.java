package com.belbevik.news.compent.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.belbevik.component_users.UsersTestHost;
import com.belbevik.core.common.Constant;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.sd.AppHost;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import server.StandInServer;

/**
 * C2 the in-app browser (/news/WebAty, opentype url): it loads the page, and the page's bridge
 * calls (window.ReactNativeWebView.postMessage) set its title bar and are answered in the page.
 * Robolectric's WebView runs no script: the test calls the bridge object as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAtyTest {

    private static final String PAGE = StandInServer.BASE + "/web/bridge.html";

    /** The server's white list (127.0.0.1), as MainAty keeps it once the app has started. */
    @Before
    public void whiteListFetched() {
        // The server's white_list entry is stored as JSON text under the key the app reads it
        // from.
        MMKV.defaultMMKV().encode(Constant.WHITELIST_CODE, StandInServer.start().data.get("white_list").toString());
    }

    @Test
    public void c2OpensTheUrlAndAnswersThePagesBridgeCalls() throws Exception {
        AtyIntent.to("url", PAGE);
        // AtyIntent starts the screen from the application, so the test waits for that start and
        // builds the WebAty itself.
        WebAty aty = AppHost.next(WebAty.class);
        ShadowWebView page = shadowOf((android.webkit.WebView) aty.webView.getWebView().getView());
        assertEquals(PAGE, page.getLastLoadedUrl());

        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        // Finding postMessage by reflection keeps the test from naming the bridge's type.
        // setAccessible lets the call go through even if that class is not public.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "[{\"api\":\"c2s_navigatorConfig\",\"index\":1,\"data\":{\"title\":\"办事指南\"}}]");
        AppHost.await(() -> "办事指南".contentEquals(aty.titleTv.getText()));

        postMessage.invoke(bridge, "[{\"api\":\"c2s_fetch\",\"index\":2,\"data\":"
                + "{\"url\":\"v1/app/config/whitelist\",\"option\":{\"method\":\"GET\"}}}]");
        // The trailing comma in the match keeps index 2 from also matching an answer with index 20
        // or 21.
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":2,"));
        assertTrue(page.getLastEvaluatedJavascript().contains("127.0.0.1"));
    }

    @Test
    public void c2NavigationOpensAnInstalledMapApp() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapNaviUtils.PN_GAODE_MAP;
        gaode.applicationInfo = new ApplicationInfo();
        gaode.applicationInfo.packageName = MapNaviUtils.PN_GAODE_MAP;
        // Installing a package under the Gaode map's package name in the shadow package manager
        // makes the app see that map app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        AtyIntent.to("url", PAGE);
        WebAty aty = AppHost.next(WebAty.class);
        Object bridge = shadowOf((android.webkit.WebView) aty.webView.getWebView().getView()).getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "[{\"api\":\"c2s_openThirdNavigation\",\"index\":1,\"data\":"
                + "{\"type\":\"Gaode\",\"lat\":\"36.65\",\"lon\":\"117.12\",\"name\":\"市民中心\"}}]");
        Intent[] map = new Intent[1];
        // The lambda stores the started intent in a one-element array, because a lambda cannot
        // assign to a local variable.
        AppHost.await(() -> (map[0] = shadowOf(aty).getNextStartedActivity()) != null);
        assertEquals(MapNaviUtils.PN_GAODE_MAP, map[0].getPackage());
        // The intent is aimed at the map app's package and carries a route-plan URI.
        assertTrue(map[0].getDataString().startsWith("amapuri://route/plan?"));
    }

    @Test
    public void c2HandsTheSignedInUserOnlyToPagesOnTheWhiteList() throws Exception {
        UsersTestHost.signIn();
        AtyIntent.to("url", PAGE);
        WebAty aty = AppHost.next(WebAty.class);
        ShadowWebView page = shadowOf((android.webkit.WebView) aty.webView.getWebView().getView());
        Object bridge = page.getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "[{\"api\":\"c2s_getUserInfo\",\"index\":1,\"data\":{}}]");
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":1,"));
        // UsersTestHost's signed-in user has token tk-1001, and on a white-listed page the answer
        // carries it.
        assertTrue(page.getLastEvaluatedJavascript().contains("tk-1001"));

        // a link on the page leads to a host that is not on the list
        aty.webView.getWebView().loadUrl("http://localhost:18720/web/bridge.html");
        // localhost is not on the stored list, so after the new load the same request must come
        // back without the token.
        postMessage.invoke(bridge, "[{\"api\":\"c2s_getUserInfo\",\"index\":2,\"data\":{}}]");
        AppHost.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"index\":2,"));
        assertFalse(page.getLastEvaluatedJavascript().contains("tk-1001"));
    }
}
