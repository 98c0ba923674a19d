/*
 * Holds one education category's name and icon. select is the only field here with a setter, so
 * callers can change nothing else.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 教育分类：名称、图标；select 为本地的选中状态
 */
public class WidgetEduBean extends CommonNewsBean {

    private String name;//名称
    private String logo;//图标
    private boolean select;//是否选中

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
