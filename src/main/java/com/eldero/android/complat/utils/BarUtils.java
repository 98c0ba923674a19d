/*
 * Exposes the jscomplat BarUtils under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class BarUtils extends com.eldero.android.jscomplat.utils.BarUtils {
}
