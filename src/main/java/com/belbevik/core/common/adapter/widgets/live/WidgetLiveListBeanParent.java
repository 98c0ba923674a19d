/*
 * Carries a live widget's settings: the id used to request and match its live data, and whether
 * its player starts on bind.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.CommonNewsBean;

public class WidgetLiveListBeanParent extends CommonNewsBean {
    private int widgetid;

    public int getWidgetid() {
        return widgetid;
    }

    public void setWidgetid(int widgetid) {
        this.widgetid = widgetid;
    }

    private boolean autoplay;//是否自动播放

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }
}
