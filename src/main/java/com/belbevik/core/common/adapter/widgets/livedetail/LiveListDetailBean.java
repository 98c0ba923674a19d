/*
 * Carries one entry of the vertical live list on top of CommonListBean, plus the list-level flag
 * that decides the trailing "view more" footer. Every field is read-only. The nested Collection
 * holds the number of streams when the entry is a group, and it is only looked at through
 * getCollection.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * 直播列表组件（widget_live_vertical）及其中的一场直播
 */
public class LiveListDetailBean extends CommonListBean {

    private String title;//标题
    private String short_title;//短标题
    private String poster;//封面
    private String livetype;//直播类型 2 VR 4 手机直播
    /**
     * An int, so it reads 0 when never set; views compare it against LiveStatus values.
     */
    private int livestate;//直播状态 LiveStatus
    /**
     * Held as a long, so large view counts cannot overflow an int.
     */
    private long pv;//观看数
    /**
     * An int flag compared with 1, so 0 or a missing value means a single stream.
     */
    private int is_group;//是否直播合集 1 是
    private Collection collection;//合集
    private boolean show;//为 false 时列表尾部显示“查看更多”

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public String getLivetype() {
        return livetype;
    }

    public int getLivestate() {
        return livestate;
    }

    public long getPv() {
        return pv;
    }

    public int getIs_group() {
        return is_group;
    }

    public Collection getCollection() {
        return collection;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * 直播合集
     */
    public static class Collection {
        /**
         * Defaults to 0 when the group carries no count.
         */
        private int count;//合集内直播场数

        public int getCount() {
            return count;
        }
    }
}
