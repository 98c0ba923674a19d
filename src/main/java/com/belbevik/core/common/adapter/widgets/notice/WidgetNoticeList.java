/*
 * Read-only display settings for the notice bar. Each flag is an int that is on only at 1, so 0 or
 * a missing value means off.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 新闻公告列表（widget_bulletin、widget_bulletin_two）：图标、滚动方向与间隔、字号，公告在 items 里
 */
public class WidgetNoticeList extends CommonNewsBean {

    private String icon;//图标
    private String direction;//滚动方向 vertical / horizontal
    /**
     * Kept as a String, so it must be parsed before use, and empty or non-numeric text has to be
     * handled.
     */
    private String time;//切换间隔 毫秒
    private int fontsize;//字号（设计稿 px）
    private int bold;//1 加粗
    private int show_ellipsis;//1 单行省略

    public String getIcon() {
        return icon;
    }

    public String getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public int getFontsize() {
        return fontsize;
    }

    public int getBold() {
        return bold;
    }

    public int getShow_ellipsis() {
        return show_ellipsis;
    }
}
