package com.belbevik.core.common;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>描述：广告样式 </p>
 */
@StringDef(value = {AdvertType.ARTICLE, AdvertType.LIVE, AdvertType.TV, AdvertType.RADIO})
@Retention(RetentionPolicy.SOURCE)
public @interface AdvertType {
    /**
     * 新闻
     */
    String ARTICLE = "1";
    /**
     * 直播
     */
    String LIVE = "2";
    /**
     * 电视
     */
    String TV = "3";
    /**
     * 电台
     */
    String RADIO = "4";


    /**
     * 新闻详情顶部广告
     */
    int ARTICLE_TOP_AD = 1;
    /**
     * 新闻详情底部广告
     */
    int ARTICLE_BOTTOM_AD = 2;
    /**
     * 列表固顶广告(前)
     */
    int FRONT_AD = 3;
    /**
     * 列表固顶广告（后）
     */
    int BEHIND_AD =4;
    /**
     * 列表中间插入广告
     */
    int MIDDLE_AD = 5;

    /**
     * 闪屏广告
     */
    int LAUNCH_AD = 7;

    /**
     * 宣传广告
     */
    int XUAN_CHUAN_AD = 6;
}
