/*
 * Turns a colour string from configuration into a packed ARGB int. The text is trimmed first, and
 * the result is transparent when the text is null, unrecognised or fails to parse.
 */
package com.belbevik.core.util;

import android.graphics.Color;

/**
 * 后台配置的颜色转为 Android 的 ARGB 色值
 */
public class ColorUtil {

    /**
     * 支持 "#RGB"、"#RRGGBB"、"#RRGGBBAA"（网页写法，透明度在最后）和 "rgb(r,g,b)"、"rgba(r,g,b,a)"（a 为 0~1）。
     * 例如 "#FF000080" 得到半透明红色。无法识别时返回透明色。
     */
    public static int getColorArgb(String color) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        try {
            if (c.startsWith("#")) {
                String hex = c.substring(1);
                if (hex.length() == 3) {
                    // The short form doubles each digit, so "F0A" becomes "FF00AA".
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                if (hex.length() == 6) {
                    // Six digits get full alpha OR-ed in above them, so "FF0000" gives 0xFFFF0000.
                    return (int) (0xFF000000L | Long.parseLong(hex, 16));
                }
                if (hex.length() == 8) {
                    long rgba = Long.parseLong(hex, 16);
                    // Web order puts alpha last, so the low byte moves to the top and the rest
                    // shifts down: "FF000080" gives 0x80FF0000.
                    return (int) (((rgba & 0xFF) << 24) | (rgba >> 8));
                }
            } else if (c.startsWith("rgb")) {
                String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                // An alpha of 0.5 rounds to 128, and without a fourth part the alpha is 255.
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return Color.TRANSPARENT;
    }
}
