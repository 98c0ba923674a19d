/*
 * Holds one short-video entry: titles, poster, play count and live state, read only through
 * getters.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 最视频的一条：封面、标题、播放量、直播状态
 */
public class WidgetZuiShiPinBean extends CommonNewsBean {

    private String title;//标题
    private String short_title;//短标题
    private String poster;//封面
    /**
     * A long, so large play counts do not overflow.
     */
    private long pv;//播放量
    /**
     * A plain int code; no check in this class limits it to known values.
     */
    private int livestate;//直播状态 LiveStatus

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public long getPv() {
        return pv;
    }

    public int getLivestate() {
        return livestate;
    }
}
