/*
 * Returns the width in pixels from the given Context's current display metrics.
 */
package com.belbevik.component_politics.askJourna.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
