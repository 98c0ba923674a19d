/*
 * Default tab title, at 16sp in the title typeface, whose text color blends from the text color to
 * the primary color as its page becomes selected; IndicatorUtil builds one per tab when it is
 * given no title views.
 */
package com.belbevik.core.indicator;

import android.content.Context;
import android.util.TypedValue;

import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CommonTitleView extends ColorTransitionPagerTitleView {
    public CommonTitleView(Context context) {
        super(context);
        setNormalColor(context.getResources().getColor(R.color.text));
        setSelectedColor(context.getResources().getColor(R.color.primary));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        SDTypeFaces.setTitleTypeface(this);
    }
}
