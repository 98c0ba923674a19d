/*
 * Read-only holder for one leader entry's avatar and name, added to whatever CommonNewsBean
 * carries; it declares no setters.
 */
package com.belbevik.core.common.adapter.widgets.leader;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 领导：头像、姓名
 */
public class WidgetLeaderBean extends CommonNewsBean {

    private String icon;//头像
    private String title;//姓名

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
