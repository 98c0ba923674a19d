/*
 * Exposes the jscomplat SPUtils here. init() opens the store named "jssdk_sp", and each init call
 * builds a new instance.
 */
package com.eldero.android.complat.utils;

public class SPUtils extends com.eldero.android.jscomplat.utils.SPUtils {

    protected SPUtils(String name) {
        super(name);
    }

    public static SPUtils init() {
        return init("jssdk_sp");
    }

    public static SPUtils init(String name) {
        return new SPUtils(name);
    }
}
