/*
 * Holds only the avatar, which WSViewModel.parse fills with Gson.
 */
package com.belbevik.core.ws;

/**
 * userInfo：进入直播间的观众
 */
public class WSUserInfoBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
