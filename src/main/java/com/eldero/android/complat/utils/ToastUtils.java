/*
 * Exposes the jscomplat ToastUtils under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class ToastUtils extends com.eldero.android.jscomplat.utils.ToastUtils {
}
