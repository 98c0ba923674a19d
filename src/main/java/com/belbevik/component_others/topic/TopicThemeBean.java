/*
 * Carries one topic between Android components as a Parcelable. writeToParcel writes the eight
 * string fields in a fixed order, then a 0 or 1 flag for the optional config, then that config's
 * two colour strings and two int flags. The Parcel constructor reads them back in exactly that
 * order, so adding, removing or reordering a field must change both methods in step. The platform
 * uses CREATOR to rebuild instances from a Parcel.
 */
package com.belbevik.component_others.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic (news-clue category): its card, header art and colours, where a tap goes, and what a
 * report under it must carry (config).
 */
public class TopicThemeBean implements Parcelable {

    private String id;
    private String catename;
    private String description;
    private String thumb;
    private String background;
    private String num;
    private String opentype;
    private String param;
    private ConfigBean config;

    protected TopicThemeBean(Parcel in) {
        id = in.readString();
        catename = in.readString();
        description = in.readString();
        thumb = in.readString();
        background = in.readString();
        num = in.readString();
        opentype = in.readString();
        param = in.readString();
        // A flag of 1 means the four config values follow. On 0 nothing more is read and config
        // stays null, so a topic sent without config also arrives without it. The outer class can
        // set ConfigBean's private fields directly because it is a nested class.
        if (in.readInt() == 1) {
            config = new ConfigBean();
            config.catename_color = in.readString();
            config.desc_color = in.readString();
            config.require_gallery = in.readInt();
            config.require_location = in.readInt();
        }
    }

    /**
     * The Parcelable contract requires this: the platform calls it to rebuild one bean or to
     * allocate an array of them.
     */
    public static final Creator<TopicThemeBean> CREATOR = new Creator<TopicThemeBean>() {
        @Override
        public TopicThemeBean createFromParcel(Parcel in) {
            return new TopicThemeBean(in);
        }

        @Override
        public TopicThemeBean[] newArray(int size) {
            return new TopicThemeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBackground() {
        return background;
    }

    public String getNum() {
        return num;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    /**
     * Null when the topic came without config, so callers must check it before reading colours or
     * requirements.
     */
    public ConfigBean getConfig() {
        return config;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catename);
        dest.writeString(description);
        dest.writeString(thumb);
        dest.writeString(background);
        dest.writeString(num);
        dest.writeString(opentype);
        dest.writeString(param);
        // The presence flag goes before the fields so the reader knows whether to read them. For
        // example, a topic with config writes eight strings, then 1, then two strings and two
        // ints.
        dest.writeInt(config == null ? 0 : 1);
        if (config != null) {
            dest.writeString(config.catename_color);
            dest.writeString(config.desc_color);
            dest.writeInt(config.require_gallery);
            dest.writeInt(config.require_location);
        }
    }

    /**
     * Not Parcelable on its own; its four values travel inline in the outer parcel, so a new field
     * here also needs a matching write and read in TopicThemeBean.
     */
    public static class ConfigBean {
        private String catename_color;
        private String desc_color;
        /** 1: a report must carry pictures or a video. */
        private int require_gallery;
        /** 1: a report must carry a place. */
        private int require_location;

        public String getCatename_color() {
            return catename_color;
        }

        public String getDesc_color() {
            return desc_color;
        }

        public int getRequire_gallery() {
            return require_gallery;
        }

        public int getRequire_location() {
            return require_location;
        }
    }
}
