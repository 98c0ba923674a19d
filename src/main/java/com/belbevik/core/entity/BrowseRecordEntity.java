/*
 * Room entity for the browse_record table. Because articleId is the primary key, the table holds
 * at most one row per article id. type, opentype and param describe how to reopen the item, and
 * the two times mark publication and the visit.
 */
package com.belbevik.core.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 浏览记录，同一内容只保留最近一次
 */
@Entity(tableName = "browse_record")
public class BrowseRecordEntity {

    private String type;
    @PrimaryKey
    @NonNull
    private String articleId;
    private String opentype;
    private String param;
    private String title;
    /**
     * 发布时间、浏览时间，单位秒
     */
    private long publish_at_time;
    /**
     * Both times map to INTEGER NOT NULL columns, so an unset value is stored as 0 rather than
     * null.
     */
    private long browse_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(@NonNull String articleId) {
        this.articleId = articleId;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublish_at_time() {
        return publish_at_time;
    }

    public void setPublish_at_time(long publish_at_time) {
        this.publish_at_time = publish_at_time;
    }

    public long getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(long browse_time) {
        this.browse_time = browse_time;
    }
}
