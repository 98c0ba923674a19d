/*
 * Exposes the jscomplat AppUtils under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class AppUtils extends com.eldero.android.jscomplat.utils.AppUtils {
}
