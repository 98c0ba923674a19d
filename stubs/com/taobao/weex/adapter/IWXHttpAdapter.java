package com.taobao.weex.adapter;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): how the engine fetches what pages ask for over http.
 */
public interface IWXHttpAdapter {
    /**
     * Weex's own adapter takes a WXRequest and reports through several listener calls; this stub
     * takes a bare url and makes one call.
     */
    void sendRequest(String url, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpFinish(int statusCode, byte[] data, String errorMsg);
    }
}
