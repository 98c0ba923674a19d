/*
 * Wraps one NewsBean with its publish timestamp. The timestamp is in seconds, so multiply by 1000
 * before passing it to millisecond APIs such as java.util.Date.
 */
package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 时间轴新闻：发布时间（秒）+ 一条文章，文章按自己的类型展示
 */
public class TimelineNewsBean extends CommonNewsBean {

    private long publish_at_time;//发布时间 秒
    private NewsBean item;

    public long getPublish_at_time() {
        return publish_at_time;
    }

    public NewsBean getItem() {
        return item;
    }
}
