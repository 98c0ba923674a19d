package com.eldero.android.complat.utils;

/**
 * Exposes the jscomplat StringUtils under this package without adding anything.
 */
public class StringUtils extends com.eldero.android.jscomplat.utils.StringUtils {
}
