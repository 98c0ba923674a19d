package com.taobao.weex.common;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): how a page is laid out as it arrives.
 */
public enum WXRenderStrategy {
    /**
     * This stub has only APPEND_ASYNC; Weex's enum has other strategies too.
     */
    APPEND_ASYNC
}
