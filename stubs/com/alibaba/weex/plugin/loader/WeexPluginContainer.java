package com.alibaba.weex.plugin.loader;

import android.content.Context;

/**
 * Stand-in for the Weex plugin loader (com.taobao.android:weexplugin-loader, not served): it loads
 * the modules and components that annotation-processed plugin jars declare; this build has none.
 */
public class WeexPluginContainer {
    public static void loadAll(Context context) {
    }
}
