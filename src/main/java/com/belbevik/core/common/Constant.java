/*
 * Collects shared compile-time constants: string identifiers, a scheme string, a default height
 * and an int code. Because they are static final strings and primitives, the compiler copies their
 * values into the classes that use them, so changing one requires recompiling every user.
 */
package com.belbevik.core.common;

public class Constant {

    public static final String WHITELIST_CODE = "whiteList";
    public static final String CORE_VERSION = "2.1.2";

    public static final String NEWSCLUB_TITLE = "newsclub_title";
    public static final String NEWSCLUB_INTERACTION = "newsclub_interaction";
    public static final String TV_RADIO = "tv_radio";
    public static final String LOCATION = "loaction";
    public final static String USER_AGREEMENT = "user_agreement";
    public static final String BASE_CONFIG_INFO = "base_config_info";
    public static final String MY_MENU_CONFIG = "my_menu_config";

    public static final String KSD_SCHEME = "sdxw";

    public static final int SCREEN_DEFAULT_HEIGHT = 360;

    //浮标相关
    public static final String FLOAT_WINDOW = "float_window";  //浮标信息
    public static final String FORCE_TO_UPDATE = "force_to_update";  //强制更新信息
    public final static String CHECK_VERSION_TIME = "check_version_time"; //检查更新时间
    public final static String ONLINE_APP_VERSION = "online_app_version"; //最新线上版本

    public static final int AD_JUMP = 222;  //启动广告跳过
}
