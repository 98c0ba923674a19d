package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.core.indicator.CommonLineIndicator;

/**
 * 直播 tab 指示器：主题色短横线，可用 setColors 换色
 */
public class CommonPagerIndicator extends CommonLineIndicator {

    public CommonPagerIndicator(Context context) {
        super(context);
    }
}
