/*
 * Exposes the jscomplat IntentUtils under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class IntentUtils extends com.eldero.android.jscomplat.utils.IntentUtils {
}
