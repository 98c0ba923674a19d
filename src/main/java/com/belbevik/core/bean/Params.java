/*
 * Read-only holder of a url and an image, with getters only.
 */
package com.belbevik.core.bean;

/**
 * 网页参数 {url, img}
 */
public class Params {

    private String url;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
