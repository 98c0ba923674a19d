/*
 * Holds one message or system notice. It is Serializable so that it can travel in an Intent.
 */
package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * A message or system notice; read is 1 once read.
 */
public class NoticeEntity implements Serializable {
    private int id;
    private int icon;
    private String body;
    private String url;
    private long createAt;
    private int read;

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getRead() {
        return read;
    }

    /**
     * Lets the list mark a notice as read in place, so the row can change without a reload.
     */
    public void setRead(int read) {
        this.read = read;
    }
}
