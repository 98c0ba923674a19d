package com.taobao.weex.utils;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): the engine's native-library check; the stand-in loads no native library, so every CPU is
 * supported.
 */
public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        return true;
    }
}
