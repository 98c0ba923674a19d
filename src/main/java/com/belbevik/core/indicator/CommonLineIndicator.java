/*
 * Draws the bar under the selected tab as a fixed-width, rounded line in the primary color, offset
 * from the edges of the title.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommonLineIndicator extends LinePagerIndicator {
    public CommonLineIndicator(Context context) {
        super(context);
        // MODE_EXACTLY keeps the bar at the fixed width set below rather than the width of the
        // title.
        setMode(LinePagerIndicator.MODE_EXACTLY);
        setColors(context.getResources().getColor(R.color.primary));
        setLineHeight(6);
        setLineWidth(70);
        setRoundRadius(2);//roundRect
        setXOffset(10);
        setYOffset(10);
    }
}
