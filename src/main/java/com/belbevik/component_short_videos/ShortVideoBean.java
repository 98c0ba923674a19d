package com.belbevik.component_short_videos;

import com.google.gson.JsonObject;

/**
 * One item of a video list. opentype and param go with it to AtyIntent.jumpTo, which reads them
 * from the item's JSON.
 */
public class ShortVideoBean {
    private String title;
    private String thumbnail;
    private String type;
    /**
     * opentype and param have no getters; private fields like these are reachable only by
     * reflection, such as JSON mapping.
     */
    private String opentype;
    private String param;
    private JsonObject share;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public JsonObject getShare() {
        return share;
    }
}
