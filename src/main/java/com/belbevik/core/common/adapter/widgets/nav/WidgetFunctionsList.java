/*
 * Layout settings for the function grid: a style key and the number of items per row. Unlike most
 * beans here, both values have setters, so they can be changed after parsing.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 功能项列表（widget_functions）：样式与每行个数，功能项在 items 里（WidgetTopNavBean）
 */
public class WidgetFunctionsList extends CommonNewsBean {

    private String style;//样式 NavStyle
    /**
     * Defaults to 0 when unset.
     */
    private int num;//每行个数

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
