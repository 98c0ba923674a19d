/*
 * Read-only holder for one notice's title; its navigation fields are inherited from
 * CommonNewsBean.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 公告的一条
 */
public class WidgetNoticeBean extends CommonNewsBean {

    private String title;//标题

    public String getTitle() {
        return title;
    }
}
