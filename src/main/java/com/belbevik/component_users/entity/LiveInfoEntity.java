/*
 * Holds one of the user's lives. It is Serializable because EditLiveAty reads it back with
 * getSerializableExtra("item"), then uses its id and poster in the edit request.
 */
package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * One of the user's own lives.
 */
public class LiveInfoEntity implements Serializable {
    private int id;
    private String title;
    private String poster;
    private String opentype;
    private String param;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPoster() {
        return poster == null ? "" : poster;
    }

    public String getOpentype() {
        return opentype == null ? "" : opentype;
    }

    public String getParam() {
        return param == null ? "" : param;
    }
}
