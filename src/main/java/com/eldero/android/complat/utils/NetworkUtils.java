/*
 * Exposes the jscomplat NetworkUtils under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class NetworkUtils extends com.eldero.android.jscomplat.utils.NetworkUtils {
}
