/*
 * Checks the web container's licence gate. ElderoJSSDK.init asks for the licence, and the answer
 * is logged under the tag "HC". The test expects that answer to be invalid and ConstantNew.isvalid
 * to stay false. It then opens WebviewActivity through its intent helper and expects the
 * container's web view to load nothing.
 */
package com.eldero.android.jssdklib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** P1: the web container, behind the JPaaS licence check that ElderoJSSDK.init makes. */
@RunWith(RobolectricTestRunner.class)
public class ElderoJSSDKTest {

    @Test
    public void p1_initAsksTheLicenceAndTheContainerThenRefusesItsPage() {
        ElderoJSSDK.init(RuntimeEnvironment.getApplication());
        // The licence answer is asynchronous, so this waits for the first "HC" log line.
        AppHost.await(() -> ShadowLog.getLogsForTag("HC").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("HC").get(0).msg.contains("\"isvalid\":\"false\""));
        assertFalse(ConstantNew.isvalid);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.intentActivity(host, "http://127.0.0.1:18720/web/bridge.html", "页面", "0", "0");
        // Robolectric does not launch the started intent itself, so the container is built from
        // the intent the host recorded.
        WebviewActivity container = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = container.findViewById(R.id.cordova_webview);
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
