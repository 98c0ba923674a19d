package com.alibaba.android.bindingx.plugin.weex;

/**
 * Stand-in for BindingX's Weex plugin (com.alibaba.android:bindingx_weex_plugin, not served): its
 * expression-bound animations run in the Weex renderer, which is not rebuilt here; registering it
 * adds nothing.
 */
public class BindingX {
    public static void register() {
    }
}
