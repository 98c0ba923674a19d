/*
 * Holds one agreement's display name and its content as a Parcelable pair, so it can be passed
 * between components in Intents or Bundles. SpannableUtils searches text for the name and hands
 * this object to its click listener.
 */
package com.eldero.android.weexlib.privacypolicy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe:隐私政策协议实体类
 */
public class Agreement implements Parcelable {
    private String AgreementName;//协议名称
    private String AgreementContent;//协议内容

    public Agreement(String agreementName, String agreementContent) {
        AgreementName = agreementName;
        AgreementContent = agreementContent;
    }

    /**
     * Reads the strings in the order writeToParcel writes them, name then content. If the order is
     * changed on only one side, the two values swap after a round trip.
     */
    protected Agreement(Parcel in) {
        AgreementName = in.readString();
        AgreementContent = in.readString();
    }

    /**
     * Parcelable needs a public static CREATOR; the platform uses it to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<Agreement> CREATOR = new Creator<Agreement>() {
        @Override
        public Agreement createFromParcel(Parcel in) {
            return new Agreement(in);
        }

        @Override
        public Agreement[] newArray(int size) {
            return new Agreement[size];
        }
    };

    public String getAgreementName() {
        return AgreementName;
    }

    public void setAgreementName(String agreementName) {
        AgreementName = agreementName;
    }

    public String getAgreementContent() {
        return AgreementContent;
    }

    public void setAgreementContent(String agreementContent) {
        AgreementContent = agreementContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AgreementName);
        dest.writeString(AgreementContent);
    }
}
