/*
 * Sends a user_logout event with no attributes through DZAnalytics, but only while the static
 * BaseApp.isReport flag is true at call time.
 */
package com.belbevik.core.bigdata;

import com.belbevik.core.base.BaseApp;
import com.drarotro.analytics.DZAnalytics;

/**
 * 用户行为上报（DZAnalytics），只有 BaseApp.isReport 打开时才上报
 */
public class BigDataUtils {

    /**
     * 上报退出登录
     */
    public static void logout() {
        if (BaseApp.isReport) {
            DZAnalytics.recordEvent("user_logout", null);
        }
    }
}
