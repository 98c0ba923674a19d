/*
 * Read-only holder for one item's picture and its two title forms; either title may be null.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 拍客的一条：图片、标题
 */
public class WidgetPaikeBean extends CommonNewsBean {

    private String title;//标题
    private String short_title;//短标题
    private String img;//图片

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getImg() {
        return img;
    }
}
