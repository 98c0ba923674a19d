/*
 * Holds the detail answer of a snapshot for reading only: every field has a getter and none has a
 * setter, and the share card is a nested type.
 */
package com.belbevik.component_others.bean;

/**
 * The detail page of a snapshot: its HTML body, state (1 = published), counts and share card.
 */
public class PaikePicDetail {

    private String id;
    private String title;
    private String body;
    /**
     * A string, so a state check compares text such as "1", not a number.
     */
    private String state;
    private String type;
    private String likenum;
    private String commentnum;
    /**
     * The liked and favourite flags are ints, unlike the string counts; left unset they read 0.
     */
    private int isliked;
    private int isfavorites;
    /**
     * Kept as the server's text, unparsed.
     */
    private String create_at;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIsliked() {
        return isliked;
    }

    public int getIsfavorites() {
        return isfavorites;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * Title, image, url and description of the card a share uses.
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
