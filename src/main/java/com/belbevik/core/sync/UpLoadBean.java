/*
 * Holds the parameters of one upload request, which callers serialise with JSONUtils.toJson:
 * group, organisation id, pathConfig (callers pass the media type), upload id and an optional
 * watermark, which stays null without one.
 */
package com.belbevik.core.sync;

import java.util.UUID;

public class UpLoadBean {
    String group;

    String uploadId;

    String orgid;
    String pathConfig;


    WaterMark watermark;

    /**
     * Constructors without a uuid draw a random one per object; passing one keeps every chunk of a
     * file under one id.
     */
    public UpLoadBean(String group, String orgid, String pathConfig) {
        this.group = group;
        this.orgid = orgid;
        this.pathConfig = pathConfig;
        this.uploadId = UUID.randomUUID() + "";
    }

    public UpLoadBean(String group, String orgid, String pathConfig, String uuid) {
        this.group = group;
        this.orgid = orgid;
        this.pathConfig = pathConfig;
        this.uploadId = uuid;
    }

    public UpLoadBean(String group, String orgid, String pathConfig, WaterMark waterMark) {
        this.group = group;
        this.orgid = orgid;
        this.pathConfig = pathConfig;
        this.uploadId = UUID.randomUUID() + "";
        this.watermark = waterMark;
    }

    public UpLoadBean(String group, String orgid, String pathConfig, String uuid, WaterMark watermark) {
        this.group = group;
        this.orgid = orgid;
        this.pathConfig = pathConfig;
        this.uploadId = uuid;
        this.watermark = watermark;
    }
}
