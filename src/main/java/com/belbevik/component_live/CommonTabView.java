package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.core.indicator.CommonTitleView;

/**
 * 直播 tab 标题：选中时渐变为主题色
 */
public class CommonTabView extends CommonTitleView {

    public CommonTabView(Context context, String title) {
        super(context);
        setText(title);
    }
}
