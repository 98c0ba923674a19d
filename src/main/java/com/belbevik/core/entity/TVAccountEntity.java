/*
 * Describes the programme column a TV or radio show belongs to: id, name, thumbnail, description
 * and subscription flag, read through getters only.
 */
package com.belbevik.core.entity;

/**
 * 节目所属的栏目（号）
 */
public class TVAccountEntity {

    private String id;
    private String catename;
    private String thumb;
    private String desc;
    /**
     * 1 已订阅，0 未订阅
     */
    private int issub;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDesc() {
        return desc;
    }

    public int getIssub() {
        return issub;
    }
}
