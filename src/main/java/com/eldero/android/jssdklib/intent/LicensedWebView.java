/*
 * A Cordova SystemWebView whose loadUrl overloads both check ConstantNew.isvalid first. While the
 * flag is false, each load is refused and logged instead of reaching the engine.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.eldero.android.jscomplat.jpaas.ConstantNew;

import java.util.Map;

import org.apache.cordova.engine.SystemWebView;

// The containers' Cordova web view: no page loads while the JPaaS platform has not licensed the app
public class LicensedWebView extends SystemWebView {

    public LicensedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        // The refused url is not queued, so it is lost even if isvalid becomes true later.
        if (licensed(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (licensed(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    private static boolean licensed(String url) {
        // Read at each load, so a change to the flag takes effect on the next loadUrl.
        if (!ConstantNew.isvalid) {
            Log.w("JSSDK", "app not licensed, page refused: " + url);
        }
        return ConstantNew.isvalid;
    }
}
