/*
 * Carries the data for the privacy-policy popup: its title and text, the user-agreement and
 * privacy-policy names and contents, a tips string, two further strings and a nullable numeric id.
 * An instance is either created empty and filled through the setters, or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor share one fixed format: a presence
 * byte for id, then the nine strings in declaration order.
 */
package com.eldero.android.weexlib.privacypolicy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe:隐私政策bean类
 */
public class PrivacyPolicy implements Parcelable {
    /**
     * Boxed so that a missing id can stay null. Parcel has no null long, so a flag byte is written
     * before the value.
     */
    private Long id;
    private String popupContent;//协议弹框内容
    private String userAgreementContent;// 用户协议内容
    private String clientPopupTitle;//弹框标题
    private String userAgreementName;//用户协议名称
    private String secretConfig;
    private String appAgreementContent;//app隐私政策内容
    private String secretAgreementName;//隐私政策名称
    private String secretflag;
    private String appAgreementTips;//app隐私政策提示

    /**
     * Lets callers create an instance and fill it through the setters; every field starts as null.
     */
    public PrivacyPolicy() {}

    /**
     * Mirrors writeToParcel exactly. A first byte of 0 means id was null and no long follows; any
     * other byte means a long follows. The nine strings are then read in the order they were
     * written, so adding a field means changing both methods at the same position.
     */
    protected PrivacyPolicy(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        popupContent = in.readString();
        userAgreementContent = in.readString();
        clientPopupTitle = in.readString();
        userAgreementName = in.readString();
        secretConfig = in.readString();
        appAgreementContent = in.readString();
        secretAgreementName = in.readString();
        secretflag = in.readString();
        appAgreementTips = in.readString();
    }

    public static final Creator<PrivacyPolicy> CREATOR = new Creator<PrivacyPolicy>() {
        @Override
        public PrivacyPolicy createFromParcel(Parcel in) {
            return new PrivacyPolicy(in);
        }

        @Override
        public PrivacyPolicy[] newArray(int size) {
            return new PrivacyPolicy[size];
        }
    };

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public String getUserAgreementContent() {
        return userAgreementContent;
    }

    public void setUserAgreementContent(String userAgreementContent) {
        this.userAgreementContent = userAgreementContent;
    }

    public String getClientPopupTitle() {
        return clientPopupTitle;
    }

    public void setClientPopupTitle(String clientPopupTitle) {
        this.clientPopupTitle = clientPopupTitle;
    }

    public String getUserAgreementName() {
        return userAgreementName;
    }

    public void setUserAgreementName(String userAgreementName) {
        this.userAgreementName = userAgreementName;
    }

    public String getSecretConfig() {
        return secretConfig;
    }

    public void setSecretConfig(String secretConfig) {
        this.secretConfig = secretConfig;
    }

    public String getAppAgreementContent() {
        return appAgreementContent;
    }

    public void setAppAgreementContent(String appAgreementContent) {
        this.appAgreementContent = appAgreementContent;
    }

    public String getSecretAgreementName() {
        return secretAgreementName;
    }

    public void setSecretAgreementName(String secretAgreementName) {
        this.secretAgreementName = secretAgreementName;
    }

    public String getAppAgreementTips() {
        return appAgreementTips;
    }

    public void setAppAgreementTips(String appAgreementTips) {
        this.appAgreementTips = appAgreementTips;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSecretflag() {
        return secretflag;
    }

    public void setSecretflag(String secretflag) {
        this.secretflag = secretflag;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: an id of 42 writes byte 1 and then the long 42. A null id writes only byte 0,
        // and the reader then skips readLong.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(popupContent);
        dest.writeString(userAgreementContent);
        dest.writeString(clientPopupTitle);
        dest.writeString(userAgreementName);
        dest.writeString(secretConfig);
        dest.writeString(appAgreementContent);
        dest.writeString(secretAgreementName);
        dest.writeString(secretflag);
        dest.writeString(appAgreementTips);
    }

}
