package com.belbevik.component_others.bean;

import java.util.List;

/**
 * One snapshot of the feed: title, author, likes and its gallery, the first item being the cover.
 */
public class PaiKeBean {

    private String id;
    private String title;
    private String nickname;
    private String likenum;
    /**
     * The gallery may be null or empty. Its first item is the feed cover.
     */
    private List<Gallery> gallery;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLikenum() {
        return likenum;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    /**
     * url is the medium. A non-empty poster is used as the cover in its place.
     */
    public static class Gallery {
        private String url;
        private String poster;

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }
    }
}
