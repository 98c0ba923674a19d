/*
 * Read-only holder of an article's id, category, type, open type, title, time, video URL, like and
 * comment counts, like and favourite flags, and share data. NewsDetailsAty reads it to fill the
 * title, the player, the share parameters and the bottom bar.
 */
package com.belbevik.news.compent.newsdetails;

/**
 * An article's detail; its body comes from detail/page. A non-empty video makes it a video article.
 */
public class NewsDetail {

    private String id;
    private String cateid;
    private String type;
    private String opentype;
    private String title;
    private String time;
    private String video;
    private String likenum;
    private String commentnum;
    /**
     * Integer flags, unlike the counts, which are strings; both flags pass unchanged into the
     * bottom bar.
     */
    private int islike;
    private int isfavorite;
    private Share share;

    public String getId() {
        return id;
    }

    public String getCateid() {
        return cateid;
    }

    public String getType() {
        return type;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getVideo() {
        return video;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIslike() {
        return islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public Share getShare() {
        return share;
    }

    /**
     * May be absent; NewsDetailsAty then leaves the share title, image, URL and description unset.
     */
    public static class Share {
        private String url;
        private String title;
        private String image;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
