/*
 * Resolves the ordinary title text colour from the text colour resource against the given context.
 */
package com.belbevik.core.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 主题相关颜色
 */
public class ThemeUtil {

    /**
     * 普通标题文字颜色
     */
    public static int getCommonTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.text);
    }
}
