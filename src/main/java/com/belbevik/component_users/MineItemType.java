/*
 * A source-only annotation type, used as a holder of constants rather than as an annotation. The
 * string constants fall into three groups: item kinds of the personal page, two login-state
 * labels, and keys of its center entries. The int constants are a separate set of item codes.
 * Because RetentionPolicy.SOURCE keeps the annotation itself out of compiled classes, code that
 * depends on it at runtime would find nothing. The constant values are compile-time constants,
 * however, so code that uses them still compiles against them.
 */
package com.belbevik.component_users;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MineItemType {
    String BANNER = "banner";
    String QUICK = "quick";
    String LIST = "list";
    String CONFIG = "config";
    String DIVIDER = "divider";
    String HEADER = "header";
    String LOGIN_HEADER = "login_header";

    String INVITE = "invite";
    /**
     * Unlike the other string constants, these two are display text rather than lowercase keys.
     */
    String LOGIN = "登录";
    String UNLOGIN = "未登录";

    /**
     * Keys for the center entries, written in lowercase with underscores where the names have more
     * than one word.
     */
    String CENTER_SIGN = "sign";//签到
    String CENTER_TASK = "task";//任务
    String CENTER_HISTORY = "history";// 阅读历史
    String CENTER_MESSAGE = "message";//消息
    String CENTER_COLLECTION = "collection";// 我的收藏
    String CENTER_COMMENT = "my_comment";//我的评论
    String CENTER_TICKETORDER = "ticket_order"; //票券订单
    String CENTER_FANS = "fans"; // 我的粉丝
    String CENTER_MYCLUE = "my_clue";// 我的提料
    String CENTER_INVITECODE = "invite_code";//我的邀请码
    String CENTER_SETTING = "setting"; //设置
    String CENTER_FEEDBACK = "feedback"; //意见反馈
    String CENTER_INVITEMEMBER = "invite_member";// 邀请好友
    String CENTER_REDPACKET = "red_packet"; //我的红包
    String CENTER_MYGOVASK = "my_govask"; //我的问政
    String CENTER_COUPONSCAN = "coupon_scan"; //扫码核销
    String CENTER_COUPONRECORD = "coupon_record"; //核销记录
    String CENTER_MALL = "mall";  //积分商城
    String CENTER_MYSNAPSHOT = "my_snapshot";  //我的快照
    String CENTER_WEBAPP = "webapp";  //webview
    String CENTER_MYCOUPON = "my_coupon";
    String CENTER_MYSCORES = "my_scores"; // 我的积分

    /**
     * These are listed out of numeric order, but checked one by one they cover each value from 1
     * to 22 exactly once. A new code that reuses one of these numbers would make that code
     * ambiguous.
     */
    int AD_SHOPPING = 4;
    int BROWSE_RECORD = 7; //浏览记录
    int COMMENT = 8;  //评论
    int COLLECT = 10;
    int DIVIDE = 5;
    int FEEDBACK = 17; //意见反馈
    int FOCUS = 20; //我的关注
    int EXPOSE = 21; //我要爆料
    int INVITE_CODE = 6; //我的邀请码
    int INVITE_FRIEND = 18; //我的邀请好友
    int MESSAGE = 9;//消息
    int RED_PACKET = 11; //红包
    int SCORE = 12; //积分
    int SCAN_CODE = 14; //扫一扫
    int WRITE_RECORD = 15; //核销记录
    int SETTING = 16; //设置
    int SHORT_CUT = 3;
    int SIGN_IN = 2; //已签到
    int UN_SIGN_IN = 1; //未签到
    int ORDER = 19; //我的订单
    int MYCENTER = 22;
    int CARD = 13;//卡片
}
