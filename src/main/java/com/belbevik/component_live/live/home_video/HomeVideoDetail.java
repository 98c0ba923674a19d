/*
 * Holds one video entry with its urls, its like and favourite state, and share data. It is
 * Serializable, so it can travel in an Intent or Bundle. islike and isfavorite have setters, so
 * those two states can change locally.
 */
package com.belbevik.component_live.live.home_video;

import java.io.Serializable;
import java.util.List;

/**
 * A video of the vertical video slider
 */
public class HomeVideoDetail implements Serializable {

    private String id;
    private String title;
    private String type;
    private String url;
    private int likenum;
    private int islike;
    private int isfavorite;
    /**
     * media is a list of further urls besides url.
     */
    private List<MediaBean> media;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * The nested classes are Serializable too, because default serialization writes every field of
     * the outer object; a non-serializable MediaBean or ShareBean would make it throw
     * NotSerializableException.
     */
    public static class MediaBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ShareBean implements Serializable {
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
