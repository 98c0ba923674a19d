/*
 * Room entity that caches one response body per request param. param is the primary key, so the
 * table holds at most one row per param.
 */
package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 频道首屏数据的缓存，按请求参数 param 存一份返回体 body
 */
@Entity
public class TopCacheData {

    private String body;
    @PrimaryKey
    @NonNull
    private String param;

    /**
     * Both fields are set only here, since there are no setters.
     */
    public TopCacheData(@NonNull String param, String body) {
        this.param = param;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @NonNull
    public String getParam() {
        return param;
    }
}
