/*
 * Exposes the jscomplat UtilsInit under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class UtilsInit extends com.eldero.android.jscomplat.utils.UtilsInit {
}
