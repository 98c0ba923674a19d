/*
 * Source-only annotation used as a holder of share action constants: integer codes that identify
 * each action, and the display labels shown for them.
 */
package com.belbevik.core.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享相关常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareItemType {
    int WX = 1;
    int WX_MOMENT = 2;
    int QQ = 3;
    int WB = 4;
    int DY = 5;
    int SHORT_CUT = 6;
    /**
     * Codes jump from 6 to 11; no action uses 7 to 10.
     */
    int CARD_SHARE = 11;
    int REPORT = 12;
    int COPY_LINK = 13;
    int COLLECT = 14;
    int FONT_SIZE = 15;
    int NIGHT_MODEL = 16;
    int DAY_MODEL = 17;
    int DOWNLOAD = 18;
    int CLEAR_SCREEN = 19;
    int SCAN_QRCODE = 20;

    /**
     * Display labels, paired with the codes above by name.
     */
    String WEIXIN = "微信";
    String WEIMOMENT = "朋友圈";
    String WEIBO = "微博";
    String QQ_NAME = "QQ";
    String DOUYIN = "抖音";
    String SHORT_CUT_STR = "添加到桌面";
    String CARD = "卡片分享";
    String COLLECT_NAME = "收藏";
    String REPORT_NAME = "举报";
    String FONT_SIZE_NAME = "调整字号";
    String NIGHT_MODEL_NAME = "夜间模式";
    String DAY_MODEL_NAME = "日间模式";
    String COPY_LINK_NAME = "复制链接";
    String DOWNLOAD_NAME = "下载";
    String CLEAR_SCREEN_NAME = "清屏";
    String SCAN_QRCODE_NAME = "二维码";
}
