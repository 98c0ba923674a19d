/*
 * Holds one media attachment for a release entry: its url, media type and duration. It can be
 * passed between Android components as a Parcelable. The nested IntDef lists the allowed
 * media-type constants, from none (-1) through camera, album, video, recording and text (0 to 4).
 */
package com.belbevik.component_live.live.components;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveReleaseMediaBean implements Parcelable {

    /**
     * Stays 0 unless set, because the url-only constructor does not assign it.
     */
    long duration;
    String url;
    /**
     * Expected to hold a ReleaseMediaType value, but the field itself does not carry the
     * annotation. The url-only constructor leaves it at 0, which equals LIVE_RELEASE_PAIZHAO.
     */
    int mediaType;

    /**
     * Fields are read in the same order writeToParcel writes them (url, mediaType, duration);
     * changing one order without the other mixes up the values.
     */
    protected LiveReleaseMediaBean(Parcel in) {
        url = in.readString();
        mediaType = in.readInt();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(url);
        dest.writeInt(mediaType);
        dest.writeLong(duration);
    }

    public static final Creator<LiveReleaseMediaBean> CREATOR = new Creator<LiveReleaseMediaBean>() {
        @Override
        public LiveReleaseMediaBean createFromParcel(Parcel in) {
            return new LiveReleaseMediaBean(in);
        }

        @Override
        public LiveReleaseMediaBean[] newArray(int size) {
            return new LiveReleaseMediaBean[size];
        }
    };

    public LiveReleaseMediaBean(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Has source retention only, so lint checks arguments against these values at build time and
     * nothing is enforced at runtime.
     */
    @IntDef({ReleaseMediaType.LIVE_RELEASE_NULL,
            ReleaseMediaType.LIVE_RELEASE_PAIZHAO, ReleaseMediaType.LIVE_RELEASE_XIANGCE,
            ReleaseMediaType.LIVE_RELEASE_SHIPIN,ReleaseMediaType.LIVE_RELEASE_LUYIN,
            ReleaseMediaType.LIVE_RELEASE_WENZI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReleaseMediaType {


        int LIVE_RELEASE_NULL = -1;
        /**
         * 摄像头
         */
        int LIVE_RELEASE_PAIZHAO = 0;

        /**
         * 相册
         */
        int LIVE_RELEASE_XIANGCE = 1;
        /**
         * 视频
         */
        int LIVE_RELEASE_SHIPIN = 2;

        /**
         * 录音
         */
        int LIVE_RELEASE_LUYIN = 3;
        /**
         *文字
         */
        int LIVE_RELEASE_WENZI = 4;


    }
}
