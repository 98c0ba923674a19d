/*
 * String keys that identify which kind of page a main navigation entry opens. Source retention
 * means the annotation is dropped at compile time, while the constants are compile-time strings
 * inlined wherever they are used.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MainNavOpentype {
    String HOME = "home"; //首页
    String CATES = "articlecates"; //批量栏目

    String CATE = "articlecate";    //文章栏目
    String ARTICLE_TABS = "article_tabs";    //文章栏目
    String ARTICLE_LIST = "article_list";    //文章列表

    String GA = "ga"; //政务
    String WEB = "url";    //网页

    String PARTY = "party"; //延边党建

    String RADIO = "radio"; //电台
    String RADIO_NEW = "radio_2.0"; //电台

    String TV = "tv"; //电视
    String TV_NEW = "tv_2.0"; //电视

    String MEDIA = "media"; //号媒体广场

    String MESSAGE = "message"; //留言

    String MEDIARANK = "media_matrix"; //这里是新媒体广场
    String NEWSCLUE = "newsclue"; //新闻爆料的舆论场
    /**
     * Holds the same string as NEWSCLUE, so the value "newsclue" matches both constants.
     */
    String EXPOSE = "newsclue"; //敲门天下

    String SERVICE = "service"; //通用服务
    String ZHENGWU = "zhengwu";
    String GA_INDEX = "ga_index"; //移动政务

    String SHORT_VIDEO = "article_video";

    String NAV_LIVE = "live";
    String NAV_TV = "radiotv";
    String NAV_MINE = "mine";
    String NAV_OSPS = "osps";

    String WEBAPP = "webapp";

    String KONCK = "konck";

    String SNAPSHOT = "snapshot"; //鹊登 & 热线

}
