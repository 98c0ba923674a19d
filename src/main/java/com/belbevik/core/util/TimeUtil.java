/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds. Hours are not wrapped,
 * so 90000000 ms gives "25:00:00".
 */
package com.belbevik.core.util;

import java.util.Locale;

/**
 * 播放时长格式化
 */
public class TimeUtil {

    /**
     * 毫秒转为 时:分:秒，例如 3723000 得到 "01:02:03"；负数按 0 处理
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
