package com.belbevik.component_others.bean;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picked medium with the description the user writes for it.
 */
public class MyLocalMedia extends LocalMedia {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copies what the forms read from the picker's medium into {@code media}.
     */
    public void SetMyLocalMedia(MyLocalMedia media, LocalMedia from) {
        media.setRealPath(from.getRealPath());
        media.setCompressPath(from.getCompressPath());
        media.setMimeType(from.getMimeType());
        media.setWidth(from.getWidth());
        media.setHeight(from.getHeight());
        media.setDuration(from.getDuration());
    }
}
