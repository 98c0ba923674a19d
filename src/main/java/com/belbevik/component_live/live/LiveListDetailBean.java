/*
 * Describes one entry of a live list for a multi-type adapter. An entry is either a single live,
 * with its title, poster, state and view count, or a row whose items hold further entries of the
 * same type. getItemType tells the two apart, and opentype together with param describe what
 * opening the entry does.
 */
package com.belbevik.component_live.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A live of a live list, or a row holding a strip of lives (items set)
 */
public class LiveListDetailBean implements MultiItemEntity {

    private String id;
    private String title;
    private String short_title;
    private String poster;
    private String opentype;
    private String param;
    private String catename;
    /**
     * livetype is a String here, while LiveBean's livetype is an int.
     */
    private String livetype;//2 VR, 4 gigabit
    private int livestate;//LiveStatus
    private long pv;
    private long showtime;
    private int is_group;//1 a live collection
    private boolean show;
    private Collection collection;
    /**
     * items is what makes an entry a strip row; each item is itself a LiveListDetailBean and could
     * in turn carry items.
     */
    private List<LiveListDetailBean> items;

    @Override
    public int getItemType() {
        // Any non-null items, even an empty list, makes the entry type 1; only a null items gives
        // 0.
        return items == null ? 0 : 1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getCatename() {
        return catename;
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

    public long getShowtime() {
        return showtime;
    }

    public int getIs_group() {
        return is_group;
    }

    public boolean isShow() {
        return show;
    }

    public Collection getCollection() {
        return collection;
    }

    public List<LiveListDetailBean> getItems() {
        return items;
    }

    /**
     * Collection carries only a count.
     */
    public static class Collection {
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class ShareBean {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
