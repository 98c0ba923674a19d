/*
 * One channel as loaded for the TV and radio pages: id, names, images, stream, description, open
 * type and parameter, plus share data in ShareEntity. Every field except selected has only a
 * getter, so the UI marks the chosen channel by calling setSelected on the loaded objects.
 */
package com.belbevik.component_tv.entity;

/**
 * 电视频道 / 电台频率
 */
public class ChannelEntity {
    /**
     * An int, matching the int channelId that TVRadioViewModel's program and list requests take.
     */
    private int id;
    private String name;
    private String fm;
    private String logo;
    private String icon;
    private String stream;
    private String desc;
    private String opentype;
    private String param;
    private ShareEntity share;
    /**
     * Starts as false, and only setSelected changes it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFm() {
        return fm;
    }

    public String getLogo() {
        return logo;
    }

    public String getIcon() {
        return icon;
    }

    public String getStream() {
        return stream;
    }

    public String getDesc() {
        return desc;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public ShareEntity getShare() {
        return share;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Has the same four fields as SubsDetail.Share but is a separate type, so the two cannot be
     * used in place of each other.
     */
    public static class ShareEntity {
        private String title;
        private String desc;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
