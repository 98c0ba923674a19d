/*
 * Holds one think-tank card: name, short intro, longer description, avatar and button text. It is
 * read only through getters.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 智库团：头像、名称、简介、按钮
 */
public class WidgetThanktinkBean extends CommonNewsBean {

    private String title;//名称
    private String sub_title;//简介
    private String desc;//介绍
    private String icon;//头像
    private String btn_text;//按钮文案

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
