/*
 * Holds one favourite: the id and type of the content it points at, how to open it, its title and
 * its creation time. Each string getter returns "" in place of null.
 */
package com.belbevik.component_users.entity;

/**
 * A favourite: the content it points at and how to open it.
 */
public class CollectEntity {
    private String articleid;
    private String type;
    private String opentype;
    private String title;
    private long create_at;

    public String getArticleid() {
        return articleid == null ? "" : articleid;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getOpentype() {
        return opentype == null ? "" : opentype;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public long getCreate_at() {
        return create_at;
    }
}
