package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): the page's function a module method answers through.
 */
public interface JSCallback {
    /**
     * Weex's JSCallback also offers invokeAndKeepAlive; this stub has only invoke.
     */
    void invoke(Object data);
}
