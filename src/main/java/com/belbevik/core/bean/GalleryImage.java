/*
 * Parcelable pair of url and type. writeToParcel and the Parcel constructor must keep the same
 * order, url then type, or the two fields swap when read back.
 */
package com.belbevik.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图集里的一张图片（或视频），通过 Intent 传给图集页
 */
public class GalleryImage implements Parcelable {

    private String url;
    private String type;

    /**
     * type stays null until setType is called, and a null type is written and read back as null.
     */
    public GalleryImage(String url) {
        this.url = url;
    }

    protected GalleryImage(Parcel in) {
        url = in.readString();
        type = in.readString();
    }

    /**
     * Parcelable needs CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
    }
}
