/*
 * Adds no behavior of its own; it exposes CommonTitleView under this name with a constructor that
 * takes only a context.
 */
package com.belbevik.core.view;

import android.content.Context;

import com.belbevik.core.indicator.CommonTitleView;

/**
 * 导航栏 tab 标题，即 CommonTitleView：16sp，选中时渐变为主题色
 */
public class NavigationTitleView extends CommonTitleView {

    public NavigationTitleView(Context context) {
        super(context);
    }
}
