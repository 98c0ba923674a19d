/*
 * Holds the detail answer of a report for reading: getters only, the like and favourite flags as
 * ints, the count as a string, and a nested share card.
 */
package com.belbevik.component_others.topic;

/**
 * The detail page of a report: its HTML, counts, the user's like and favourite, and share card.
 */
public class TopicDetailBean {

    private String id;
    private String title;
    private String html;
    private String likenum;
    /**
     * Int flags; left unset they read 0.
     */
    private int isliked;
    private int isfavorites;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public String getLikenum() {
        return likenum;
    }

    public int getIsliked() {
        return isliked;
    }

    public int getIsfavorites() {
        return isfavorites;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * Same four fields as PaikePicDetail's share card, but a separate type, so one cannot be
     * passed for the other.
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
