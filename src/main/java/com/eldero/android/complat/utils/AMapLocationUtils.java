/*
 * Exposes the jscomplat AMapLocationUtils in this package, passing the Handler straight to it.
 */
package com.eldero.android.complat.utils;

import android.os.Handler;

public class AMapLocationUtils extends com.eldero.android.jscomplat.utils.AMapLocationUtils {

    public AMapLocationUtils(Handler handler) {
        super(handler);
    }
}
