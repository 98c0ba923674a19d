/*
 * Formats a millisecond time relative to the current clock.
 */
package com.belbevik.component_live;

import java.text.DateFormat;
import java.util.Date;

public class TimeUT {

    /**
     * Within a day "刚刚", "x分钟前" or "x小时前"; older times in format
     */
    public static String getFriendlyTimeSpanByNow(DateFormat format, long millis) {
        long span = System.currentTimeMillis() - millis;
        // A time in the future also falls back to format, like one a day or more old.
        if (span < 0 || span >= 24 * 60 * 60 * 1000L) {
            return format.format(new Date(millis));
        }
        if (span < 60 * 1000L) {
            return "刚刚";
        }
        if (span < 60 * 60 * 1000L) {
            return span / (60 * 1000L) + "分钟前";
        }
        // Division truncates: 90 minutes ago is 5,400,000 ms and gives "1小时前".
        return span / (60 * 60 * 1000L) + "小时前";
    }
}
