package com.eldero.android.utils;

// The Weex library's settings: its pages and the app's agreements
public class Constant {

    // The app's mark on the JPaaS platform and the key its stored user info is encrypted with (made-up)
    public static String APPMARK = "eldero_weex";
    public static String APPWORD = "eldero0weex0key1";
    /**
     * These four stay null until initUrl runs.
     */
    public static String LOGIN_WEEX_URL;
    public static String USERCENTER_WEEX_URL;
    public static String SERVICE_AGGREMENT_URL;
    public static String SERVICE_POLICENCY_URL;
    // Agreements open as web pages when set, else from the privacy data
    public static boolean OPEN_APP_PRI_AGR = false;
    public static boolean isOpenThreeLogin = false;

    /**
     * Each call replaces all four URLs, null values included; appUrl and appTheme are not kept
     * here.
     */
    public static void initUrl(String appUrl, String loginUrl, String userCenterUrl, String serviceAgreementUrl,
                               String servicePolicyUrl, int appTheme) {
        LOGIN_WEEX_URL = loginUrl;
        USERCENTER_WEEX_URL = userCenterUrl;
        SERVICE_AGGREMENT_URL = serviceAgreementUrl;
        SERVICE_POLICENCY_URL = servicePolicyUrl;
    }
}
