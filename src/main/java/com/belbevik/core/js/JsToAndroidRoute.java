/*
 * Names the "api" values carried in messages between the web page and the app, with an s2c_ or
 * c2s_ prefix. Both postMessage handlers compare against READY_JS, and JSEventUtil stamps
 * C2S_APP_EVENT_REGISTER on its replies. Matching is exact string equality, so a constant has to
 * equal the text the page sends character for character.
 */
package com.belbevik.core.js;

import java.util.Arrays;
import java.util.List;

public class JsToAndroidRoute {
    /*android call h5*/
    public static final String REQUEST_ANDROID = "s2c_request";
    public static final String READY_ANDROID = "s2c_ready";
    public static final String SHOWIMAGEVIEWER_ANDROID = "s2c_showImageViewer";
    public static final String KEYWORD_JS = "s2c_search";
    public static final String COMMENT_JS = "c2s_comment";
    /**
     * Unprefixed name, listed in TRUSTED_PAGE_JS next to AUTHORIZE_JS so that both forms of the
     * call are covered.
     */
    public static final String AUTHORIZE_JS_OLD = "authorize";
    public static final String AUTHORIZE_JS = "c2s_authorize";
    public static final String NAVIGATOR_CONFIG_JS = "c2s_navigatorConfig";
    public static final String SHARE_JS = "c2s_share";
    public static final String FETCH_JS = "c2s_fetch";
    public static final String GETLOCATIONINFO_JS = "c2s_getLoactionInfo";
    public static final String TASK_JS = "c2s_task";
    public static final String SHOWTOAST_JS = "c2s_showToast";
    public static final String NEW_AUDIO_PLAY_JS = "c2s_audioPlay";
    public static final String C2S_AUDIORECORD_JS = "c2s_audioRecord";
    public static final String AUDIOPLAY_JS = "c2s_onPlaying";
    public static final String OPENLINK_JS = "c2s_openLink";
    public static final String CHECKPERMISSION_JS = "c2s_checkPermission";
    public static final String ROUTER_JS = "c2s_router";
    /**
     * Both postMessage handlers drop a message with this api, with no reply and no dispatch.
     */
    public static final String READY_JS = "c2s_ready";
    public static final String DEFINEREADY_JS = "c2s_defineReady";
    public static final String REQUEST_JS = "c2s_request";
    public static final String SHOWIMAGEVIEWER_JS = "c2s_showImageViewer";
    public static final String GETUSERINFO_JS = "c2s_getUserInfo";
    public static final String GETCURRENTPOSITION_JS = "c2s_getCurrentPosition";
    public static final String SCAN_CODE_JS = "c2s_scanCode";
    public static final String EXTENDS_SHARE_JS = "c2s_extandsShareData";
    public static final String HIDELOADING_JS = "c2s_hideLoading";
    public static final String SHOWFULLVIDEOPLAYER_JS = "c2s_showFullVideoPlayer";
    public static final String OPEN_NAV_JS = "c2s_openThirdNavigation";
    public static final String SHAKE_JS = "c2s_accelerometer";
    public static  final String SHAKE_TOC_JS="s2c_onAccelerometerChange";
    public static  final String SYSINFO_JS="c2s_sysinfo";
    public static final String C2S_GO_BACK_JS = "c2s_goBack";
    public static final String C2S_BACK_JS = "c2s_back";
    public static final String C2S_SEND_CODE = "c2s_sendVerifyCode";
    /**
     * triggerAppEvent echoes back the api the page sent rather than reading this constant.
     */
    public static final String C2S_APP_EVENT_TRIGGER = "c2s_triggerAppEvent";
    /**
     * JSEventUtil sends this api both in the immediate reply to a registration (result true) and
     * in each later event push (result holding the event params), each time with the
     * registration's index and keepAlive "1".
     */
    public static final String C2S_APP_EVENT_REGISTER = "c2s_registerAppEvent";
    public static final String C2S_APP_EVENT_UNREGISTER = "c2s_unRegisterAppEvent";
    public static final String C2S_CHOOSE_IMAGE = "c2s_chooseImage";

    /**
     * Apis that hand the page the user (and its token), the device or a launch of another screen or
     * app: the app answers them only for a page whose host is on the white list (WhiteListUtils).
     */
    public static final List<String> TRUSTED_PAGE_JS = Arrays.asList(GETUSERINFO_JS, AUTHORIZE_JS, AUTHORIZE_JS_OLD,
            SYSINFO_JS, FETCH_JS, OPENLINK_JS, ROUTER_JS, TASK_JS);
}
