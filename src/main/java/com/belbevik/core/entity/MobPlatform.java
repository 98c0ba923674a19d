/*
 * Pairs a share platform name with the data to share; this class has only setters.
 */
package com.belbevik.core.entity;

/**
 * 分享平台名和要分享的数据
 */
public class MobPlatform {

    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
