/*
 * Opens an external web page for the logged-in user and appends the user's token to the url.
 * Without a login it goes to the login page instead.
 */
package com.belbevik.core.bigdata;

import android.net.Uri;
import android.text.TextUtils;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;

/**
 * 打开需要绑定本地用户的外部平台页面
 */
public class BigDataCoreUtil {

    /**
     * 未登录时先去登录；已登录时打开 url，并带上用户的 token 参数
     */
    public static void bindUserMessage(String url) {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // A user object with an empty token also counts as logged out.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            AtyIntent.to("login");
            return;
        }
        // When logged in but the url is empty, nothing opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // appendQueryParameter encodes the token and keeps any existing query. For example, a url
        // ending in ?a=1 gets &token= plus the token added after it.
        AtyIntent.to("web", Uri.parse(url).buildUpon().appendQueryParameter("token", user.getToken()).build().toString());
    }
}
