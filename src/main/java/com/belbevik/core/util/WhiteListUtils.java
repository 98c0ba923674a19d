package com.belbevik.core.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.Constant;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码白名单
 */
public class WhiteListUtils {

    /**
     * 白名单取自 MMKV 中 Constant.WHITELIST_CODE 保存的 json 数组；
     * 没有保存或解析失败时用 BaseApp.whiteList
     */
    public static List<String> getWhiteList(Context context) {
        String saved = MMKV.defaultMMKV().decodeString(Constant.WHITELIST_CODE, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                List<String> list = GsonUtils.fromJson(saved, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(BaseApp.whiteList);
    }

    /**
     * Whether the host of the url is an entry of the white list or a subdomain of one; an entry's
     * leading "x." or "*." wildcard is dropped, as ZxingAty drops it.
     */
    public static boolean isTrustedUrl(Context context, String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String str : getWhiteList(context)) {
            if (str != null && (str.startsWith("x.") || str.startsWith("*."))) {
                str = str.substring(2);
            }
            if (!TextUtils.isEmpty(str) && (host.equals(str) || host.endsWith("." + str))) {
                return true;
            }
        }
        return false;
    }
}
