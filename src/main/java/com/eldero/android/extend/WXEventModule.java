package com.eldero.android.extend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

// The "event" module: openURL opens a Weex bundle (.js) in a Weex page, anything else in the system
public class WXEventModule extends WXModule {

    @JSMethod(uiThread = true)
    public void openURL(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // A bundle url either ends in .js or has .js right before its query string.
        if (url.endsWith(".js") || url.contains(".js?")) {
            // The instance's context must be an Activity for this cast.
            WXPageActivity.intentActivity((Activity) mWXSDKInstance.getContext(), url, "");
        } else {
            mWXSDKInstance.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
