/*
 * Read-only holder for one function item's name and icon. The opentype and param used for
 * navigation are inherited from CommonNewsBean.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 功能项：图标、名称，点击按 opentype 跳转
 */
public class WidgetTopNavBean extends CommonNewsBean {

    private String title;//名称
    private String icon;//图标

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
