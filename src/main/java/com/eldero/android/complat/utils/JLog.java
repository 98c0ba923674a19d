/*
 * Exposes the jscomplat JLog under this package without adding anything.
 */
package com.eldero.android.complat.utils;

public class JLog extends com.eldero.android.jscomplat.utils.JLog {
}
