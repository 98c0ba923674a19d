/*
 * A read-only holder of an id, catename and thumb, all Strings with getters only.
 */
package com.belbevik.component_tv.entity;

/**
 * 频道下的栏目
 */
public class VideoEntity {
    private String id;
    private String catename;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getThumb() {
        return thumb;
    }
}
