/*
 * Read-only update offer. version and intro describe the release, url points to the download, and
 * typeCode picks the update flow.
 */
package com.belbevik.core.bean;

/**
 * 版本更新信息
 */
public class UpdateBean {

    private String version;
    private String intro;
    /**
     * 1、1001 可取消；1002、1004 强制更新。1、1004 应用内下载，1001、1002 浏览器下载
     */
    private int typeCode;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getIntro() {
        return intro;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }
}
