/*
 * Holds one recommendation item: a title and image to show, plus opentype and param, which
 * together say what opening it does.
 */
package com.belbevik.component_live.live.components;

/**
 * A recommendation of a live's "about" tab
 */
public class LiveRecommendBean {

    private String title;
    private String image;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
