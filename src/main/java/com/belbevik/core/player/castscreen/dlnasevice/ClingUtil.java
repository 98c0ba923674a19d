/*
 * Static helper that turns DLNA position text into whole seconds.
 */
package com.belbevik.core.player.castscreen.dlnasevice;

/**
 * DLNA时间文本的换算
 */
public class ClingUtil {

    /**
     * "时:分:秒"（秒可带小数）转成秒，例如 "01:02:03" 为 3723；格式不对时为 0
     */
    public static long fromTimeString(String time) {
        String[] parts = time.split(":");
        // Anything but exactly three fields, such as "62:03", gives 0.
        if (parts.length != 3) {
            return 0;
        }
        try {
            // The cast to long drops the fraction, so "00:00:05.9" becomes 5.
            return Long.parseLong(parts[0].trim()) * 3600 + Long.parseLong(parts[1].trim()) * 60
                    + (long) Double.parseDouble(parts[2].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
