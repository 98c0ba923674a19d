/*
 * Plain data holder describing what is to be shared: article identity, title, links, image, text,
 * publish time, a local file path and an in-memory bitmap. Every string getter except
 * getPublishTime returns an empty string in place of null, so callers can use those values without
 * null checks.
 */
package com.belbevik.core.share;

import android.graphics.Bitmap;

public class ShareParam {

    private String articleId;//文章id
    private String type;
    private String title;//文章标题
    private String titleUrl;//点击后跳转的链接地址
    private String image;//分享图片地址
    private String content;//文本
    private String url;//自定义的链接

    private String publishTime;//发布时间

    /**
     * Local file to share, read back through getFilePath as an empty string when unset.
     */
    private String filePath;
    /**
     * In-memory image, returned as stored, so it can be null.
     */
    private Bitmap imageData;

    /**
     * Unlike the other string getters, this one returns null when the value is unset.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getArticleId() {
        return articleId == null ? "" : articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl == null ? "" : titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
