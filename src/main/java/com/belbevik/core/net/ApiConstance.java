/*
 * Holds the base addresses that the network clients in this package build against. Each field
 * first gets a built-in default. The static block then replaces most of them with strings from the
 * bundle returned by AppUtils.getAppInfo(), adding the path suffix each service expects. Reading
 * any field runs the whole static block first, so callers such as BaseApi and ApiCore see the
 * overridden values.
 */
package com.belbevik.core.net;

import android.os.Bundle;

import com.belbevik.core.util.AppUtils;

/**
 * 网络请求地址常量
 */
public class ApiConstance {

    private static String API_BASE_COUNTY = "http://county.dev.example/";
    private static String API_BASE_SD = "https://main.news.example/";
    public static String API_LOGIN_RED_PACKET;
    public static String API_LOGIN_CARD_BASE;
    public static String API_LOGIN_CARD;
    public static String API_DAGUAN;
    public static String API_DAGUAN_SEARCH;


    public static String API_SEARCH_URL;
    public static String API_JS_URL;
    public static String API_UPLOAD_URL;
    public static String API_QUANZI_URL;
    public static String API_EDU_URL;
    /**
     * Field initializers run in textual order before the static block, so API_BASE_SD is already
     * set here. The static block later replaces API_CORE itself.
     */
    public static String API_CORE = API_BASE_SD;
    public static String API_WS = "wss://infopipe.news.example/";
    public static String API_AD = "https://stat.news.example/api/";
    public static String API_DIS = "https://comment.news.example/api/";
    public static String API_RED_PACKET = "https://redpacket.news.example/";
    public static String API_LOGIN = "https://auth.news.example/";

    public static String BASE_URL_KSD_LIVE;
    public static String BASE_URL_GOVASK;
    public static String BASE_URL_ASK_UPLOAD;
    public static String BASE_URL_USER;

    static {
        API_LOGIN_RED_PACKET = API_CORE + "withdraw/v1/";
        API_LOGIN_CARD_BASE = "https://coupons.news.example/";
        API_LOGIN_CARD = API_LOGIN_CARD_BASE + "v1/app/store/";

        API_DAGUAN = "https://recommend.news.example/";
        API_DAGUAN_SEARCH= "http://searchapi.datagrand.com/suggest/shandianxinwentest?";


        API_SEARCH_URL = API_CORE + "v1/app/search/page?_orgid_=";
        API_JS_URL = API_CORE;
        API_UPLOAD_URL = API_CORE;
        API_QUANZI_URL = "https://community.news.example/api/";
        // API_EDU_URL gets no override below, so this default stays in use.
        API_EDU_URL = "https://edu.news.example/";

        // values from the app's meta-data override the defaults above
        Bundle appInfo = AppUtils.getAppInfo();
        // Suffixes differ per key: a BASE_URL_COMMENT value X becomes X/api/, while
        // BASE_URL_SOCKET, BASE_URL_SEARCH_HTML and BASE_URL_KSD_LIVE are used as stored. A
        // missing key makes getString return null, and concatenation then gives the text null
        // followed by the suffix.
        API_CORE = appInfo.getString("BASE_URL_MAIN") + "/";
        API_WS = appInfo.getString("BASE_URL_SOCKET");
        API_AD = appInfo.getString("BASE_URL_AD") + "/";
        API_DIS = appInfo.getString("BASE_URL_COMMENT") + "/api/";
        API_RED_PACKET = appInfo.getString("BASE_URL_RED_PACKET") + "/";
        API_LOGIN= appInfo.getString("BASE_URL_AUTH") + "/";
        API_LOGIN_RED_PACKET = appInfo.getString("BASE_URL_PAY") + "/v1/";
        API_LOGIN_CARD_BASE = appInfo.getString("BASE_URL_COUPONS") + "/";

        // Recomputed after API_LOGIN_CARD_BASE is overridden. Without it, the store path would
        // still point at the default coupons host.
        API_LOGIN_CARD = API_LOGIN_CARD_BASE + "v1/app/store/";
        API_DAGUAN = appInfo.getString("BASE_URL_DAGUAN") + "/";
        API_DAGUAN_SEARCH= appInfo.getString("BASE_URL_DAGUAN_SEARCH") + "?";
        API_SEARCH_URL = appInfo.getString("BASE_URL_SEARCH_HTML");
        // Reassigned for the same reason: the earlier assignment copied API_CORE before it was
        // replaced from the bundle.
        API_JS_URL = API_CORE;
        API_UPLOAD_URL = appInfo.getString("BASE_URL_MATERIAL") + "/";
        API_QUANZI_URL = appInfo.getString("BASE_URL_Thinktank") + "/api/";

        BASE_URL_KSD_LIVE = appInfo.getString("BASE_URL_KSD_LIVE");
        BASE_URL_GOVASK = appInfo.getString("BASE_URL_GOVASK") + "/";
        BASE_URL_ASK_UPLOAD = appInfo.getString("BASE_URL_GOVASK_UPLOAD") + "/";
        BASE_URL_USER = appInfo.getString("BASE_URL_USER") + "/";
    }

}
