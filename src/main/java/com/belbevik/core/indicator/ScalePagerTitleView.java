/*
 * Tab title that, besides the color blend of CommonTitleView, scales between 0.9 and 1.0 as its
 * page is left or entered, and overrides the colors set by the parent constructor.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import com.belbevik.core.R;

public class ScalePagerTitleView extends CommonTitleView {
    private float minScale = 0.9f;
    public ScalePagerTitleView(Context context) {
        super(context);
        setNormalColor(context.getResources().getColor(R.color.black_999));
        setSelectedColor(context.getResources().getColor(R.color.black_333));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks linearly as the page is left; for example, leavePercent 0.5 gives 1 + (0.9 − 1)
        // × 0.5 = 0.95.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows back linearly, from 0.9 at enterPercent 0 to 1.0 at enterPercent 1.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }
}
