package com.taobao.weex.ui.component;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): a container that holds a nested page instance.
 */
public interface NestedContainer {
}
