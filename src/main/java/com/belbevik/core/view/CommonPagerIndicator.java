/*
 * Adds nothing to CommonLineIndicator; it only gives that line indicator this type name and a
 * constructor that takes just a context.
 */
package com.belbevik.core.view;

import android.content.Context;

import com.belbevik.core.indicator.CommonLineIndicator;

/**
 * 通用 tab 指示器，即 CommonLineIndicator：主题色短横线
 */
public class CommonPagerIndicator extends CommonLineIndicator {

    public CommonPagerIndicator(Context context) {
        super(context);
    }
}
