/*
 * Holds ARouter route paths for the live screens and fragments, plus the string keys used to pass
 * arguments between them. Routes start with /live/ followed by aty or fragment, and the keys are
 * plain bundle names.
 */
package com.belbevik.component_live.live;

public class LiveConstance {


    public static final String AROUTER_LIVE_VERTICLA_LIST_ATY = "/live/aty/vertical";


    public static final String AROUTER_LIVE_DES_FG = "/live/fragment/des";

    public static final String AROUTER_LIVE_PRESENT_FG = "/live/fragment/present";

    public static final String AROUTER_LIVE_ABOUT_CONTENT = "/live/fragment/about";

    public static final String AROUTER_LIVE_RELEASE_FG = "/live/fragment/release";

    /**
     * Key under which LiveFragment's pager passes each category id to the list fragment it builds.
     */
    public static final String AROUTER_LIVE_ID = "live_id";

    public static final String AROUTER_LIVE_SON = "live_son";

//    参与人中的描述区域的的imge
    public static final String AROUTER_LIVE_DES_IMG="live_son";

//       参与人中的描述区域的的content
        public static final String AROUTER_LIVE_DES_CONTENT="live_son";

//        参与人中的最近相关区域的的param
        public static final String AROUTER_LIVE_ABOUT_PARAM="about_ids";

    public static final String AROUTER_LIVE_REPORTER="live_if_reporter";

    /**
     * 点击红包出现的弹窗
     */
    public static final String AROUTER_LIVE_MONEY_DIALOG_FG = "/live/fragment/LiveMoneyDialog";

    public static final String AROUTER_LIVE_MONEY_DIALOG_RED_ID="red_id";

    public static final String AROUTER_LIVE_MONEY_DIALOG_IS_HORIZON="is_horizontal";

    public static final String AROUTER_LIVE_ADD_ATY = "/live/aty/add";




}
