/*
 * Holds the date heading text and a publish-time integer for one timeline entry, extending the
 * shared news bean so it can sit in the same list.
 */
package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 功能描述：日期模块
 */
public class DateBean extends CommonNewsBean {
    private String date;
    private int publish_at_time;

    public String getDate() {
        // A null date reads as an empty string, so a text view never receives null.
        return null == date ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPublish_at_time() {
        return publish_at_time;
    }

    public void setPublish_at_time(int publish_at_time) {
        this.publish_at_time = publish_at_time;
    }
}
