package com.taobao.weex;

import android.view.View;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): what a page instance reports while it renders.
 */
public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
