package com.belbevik.component_others.bean;

/**
 * Share card of a snapshot theme (share of the list answer).
 */
public class PaikeShareBean {

    /**
     * No desc field, unlike the detail pages' share cards.
     */
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
