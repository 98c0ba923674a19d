/*
 * Adds only a header icon to CommonListBean; the entries and list-level fields come from the
 * parent.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * 热议（widget_discussion）：头部图标，热议条目在 items 里（JournaTopChildBean）
 */
public class JournaTopBean extends CommonListBean {

    private String icon;//头部图标

    public String getIcon() {
        return icon;
    }
}
