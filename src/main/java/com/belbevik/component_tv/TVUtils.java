/*
 * Converts java.util.Calendar day-of-week numbers into Chinese weekday text, either as a single
 * character or as the full 星期 form, through two static switch lookups.
 */
package com.belbevik.component_tv;

import java.util.Calendar;

public class TVUtils {
    private static String radioUrl = "http://audio.live.example/";
    private static String tvUrl = "http://live-tv.media.example/live2/";
    private static String zyUrl = "http://live-zy.media.example/live2/";
    private static String shUrl = "http://live-sh.media.example/live2/";
    private static String gwUrl = "http://live-gw.media.example/live2/";
    private static String qlUrl = "http://live-ql.media.example/live2/";
    private static String tyUrl = "http://live-ty.media.example/live2/";
    private static String seUrl = "http://live-se.media.example/live2/";
    private static String nkUrl = "http://live-nk.media.example/live2/";
    private static String gjUrl = "http://live-gj.media.example/live2/";
    private static String ysUrl = "http://live-ys.media.example/live2/";
    private static String ggUrl = "http://live-gg.media.example/live2/";

    /**
     * MONDAY has no case and reaches the final return, as does any value outside SUNDAY to
     * SATURDAY, so Calendar.MONDAY (2) and 0 both yield 一.
     */
    public static String getWeekday(int date) {
        switch (date) {
            case Calendar.SUNDAY:
                return "日";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
        }
        return "一";
    }

    /**
     * Calendar.SUNDAY (1) through SATURDAY (7) each get a full label; any other int, for example
     * 0, falls through to the single character 一.
     */
    public static String getWeekdayAll(int date){
        switch (date) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        return "一";
    }
}
