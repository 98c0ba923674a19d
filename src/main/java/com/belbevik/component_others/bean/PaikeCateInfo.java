package com.belbevik.component_others.bean;

/**
 * The category a snapshot list belongs to (cateInfo of the list answer).
 */
public class PaikeCateInfo {

    /**
     * Read-only, with field names as the server sends them.
     */
    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }
}
