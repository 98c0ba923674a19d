/*
 * Carries a theme's id and name; writeToParcel and the Parcel constructor let it pass in intent
 * extras.
 */
package com.belbevik.component_others.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A snapshot theme (category); parcelable so it travels between the feed, the theme picker and the
 * upload form.
 */
public class PaikeTheme implements Parcelable {

    private String id;
    private String catename;

    public PaikeTheme() {
    }

    /**
     * Reads in the order writeToParcel writes, id then name; a change to one side must be made on
     * the other.
     */
    protected PaikeTheme(Parcel in) {
        id = in.readString();
        catename = in.readString();
    }

    public static final Creator<PaikeTheme> CREATOR = new Creator<PaikeTheme>() {
        @Override
        public PaikeTheme createFromParcel(Parcel in) {
            return new PaikeTheme(in);
        }

        @Override
        public PaikeTheme[] newArray(int size) {
            return new PaikeTheme[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    /**
     * Only the name can be set; id comes from a parcel or from whatever fills the fields.
     */
    public void setCatename(String catename) {
        this.catename = catename;
    }

    @Override
    public int describeContents() {
        // There are no file descriptors inside, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catename);
    }
}
