/*
 * Shows short toasts from text or a string resource through utilcode's ToastUtils.
 */
package com.eldero.android.jscomplat.utils;

public class ToastUtils {

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showShort(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }
}
