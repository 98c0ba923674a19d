/*
 * Formats counts for display, moving to units of ten thousand (w or 万) or a hundred million (亿)
 * with one decimal rounded half up. It also converts an amount in fen to yuan.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * @Describe 数字格式化类
 */
public class NumberUtil {
    /**
     * 格式化操作记录数量
     */
    public static String formatNum(long num) {
        String strNum = "";
        if (num <= 0) {
            strNum = "0 播放";
        } else if (num < 10000) {
            strNum = num + " 播放";
        } else if (num < 100000000) {
            // For example, 123456 becomes 12.3456, rounds to 12.3 and shows as "12.3w 播放". Going
            // through doubleValue keeps a trailing .0, so 20000 shows "2.0w 播放".
            double tempNum = num / 10000.0;
            BigDecimal numDeb = new BigDecimal(tempNum);
            strNum = numDeb.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w 播放";
        } else {
            double tempNum = num / 100000000.0;
            BigDecimal numDeb = new BigDecimal(tempNum);
            strNum = numDeb.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿 播放";
        }
        return strNum;
    }

    /*格式化点击数量*/
    public static String formatClickNum(String number) {
        String strNum = "";
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // Long.parseLong throws NumberFormatException for non-numeric text, whereas formatLikeNum
        // below catches it and shows "0".
        long num = Long.parseLong(number);

        // There is no hundred-million tier here, so 123456789 becomes 12345.6789 and shows as
        // "12345.7w".
        if (num <= 0) {
            strNum = "0";
        } else if (num < 10000) {
            strNum = num + "";
        } else {
            double tempNum = num / 10000.0;
            BigDecimal numDeb = new BigDecimal(tempNum);
            strNum = numDeb.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        return strNum;
    }

    /*格式化点赞数量*/
    public static String formatLikeNum(String number) {
        String strNum = "";
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        long num = 0;
        try {
            num = Long.parseLong(number);
        } catch (Exception e) {
        }
        if (num <= 0) {
            strNum = "0";
        } else if (num < 10000) {
            strNum = num + "";
        } else {
            double tempNum = num / 10000.0;
            BigDecimal numDeb = new BigDecimal(tempNum);
            // The same rule as formatClickNum, except the suffix is 万 instead of w.
            strNum = numDeb.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        }
        return strNum;
    }

    public static float formatRedPacketMoney(float fen) {
        // Converts fen to yuan with 2-decimal half-up rounding, for example 1234 becomes 12.34.
        double f = fen / 100;
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
