/*
 * Holds one media item across an upload. The type code and local path are fixed at construction,
 * while the online address, video cover address, size and duration are filled in through setters
 * once they are known. Until they are set, the strings stay null and the numbers stay zero.
 */
package com.belbevik.core.sync;

/**
 * 一个待上传/已上传的媒体：mediaType 1 图片、2 视频、3 音频；mediaPath 为本地路径，
 * 其余为上传接口返回的线上地址、视频封面与尺寸时长。
 */
public class UpLoadMediaBody {
    private int mediaType;
    private String mediaPath;
    private String mediaOnlineUrl;
    private String videoImgPreUrl;
    private int width;
    private int height;
    private long duration;

    /**
     * Takes only the type and the local path, and no range check is made on the type code.
     */
    public UpLoadMediaBody(int mediaType, String mediaPath) {
        this.mediaType = mediaType;
        this.mediaPath = mediaPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaOnlineUrl() {
        return mediaOnlineUrl;
    }

    public void setMediaOnlineUrl(String mediaOnlineUrl) {
        this.mediaOnlineUrl = mediaOnlineUrl;
    }

    public String getVideoImgPreUrl() {
        return videoImgPreUrl;
    }

    public void setVideoImgPreUrl(String videoImgPreUrl) {
        this.videoImgPreUrl = videoImgPreUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
