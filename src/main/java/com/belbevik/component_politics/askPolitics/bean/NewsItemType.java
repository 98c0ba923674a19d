/*
 * Integer codes for the kinds of items a news list can show, from plain articles and galleries to
 * jump banners, political-affairs blocks and think-tank blocks. They are compile-time constants,
 * so they can be used as switch case labels. Each value is distinct, so no two kinds share a code.
 */
package com.belbevik.component_politics.askPolitics.bean;

public class NewsItemType {
	/**
	 * 图文: {@value}
	 */
	public static final int ARTICLE = 1;

	/**
	 * 图集: {@value}
	 */
	public static final int GALLERY = 2;

	/**
	 * 视频: {@value}
	 */
	public static final int VIDEO = 3;

	/**
	 * 广告: {@value}
	 */
	public static final int AD = 4;

	/**
	 * 广播: {@value}
	 */
	public static final int RADIO = 5;

	/**
	 * 链接: {@value}
	 */
	public static final int URL = 6;

	/**
	 * 组图: {@value}
	 */
	public static final int PHOTO = 7;
	/**
	 * 直播: {@value}
	 */
	public static final int LIVE = 8;
	/**
	 * 爆料: {@value}
	 */
	public static final int CLUE = 9;
	public static final int HEAD = 10;    //头部
	public static final int RECOMMEND = 12;    // 广播推荐
	public static final int BIG_IMAGE = 11;    // 大图
	/**
	 * An int field that is never assigned holds 0, so an item whose type was never set compares
	 * equal to OTHER.
	 */
	public static final int OTHER = 0;
	public static final int NEWAD = 13;   // 图文2V2广告
	public static final int PAIK_LIST = 14;   // 派科
	public static final int POLITICS_LIST = 15;   // 政务
	public static final int POLITICS_CITIES_LIST = 16;   // 政务城市
	public static final int NO_IMAGE = 17;   // 无图文章样式
	public static final int TOP_JUMP_REPORTER = 18;
	public static final int TOP_JUMP_ZHUANTI = 19;
    public static final int TOP_JUMP_ZUISHIPIN = 20;
    public static final int TOP_JUMP_SUBSCIBE = 21;
    public static final int TOP_JUMP_PAIKE = 22;
    public static final int TOP_JUMP_MAIN_INTRANCE = 30;
    public static final int NEW_WINDOW_JUMP_RECOMMEND = 24;
    public static final int TOP_24H_LIVE = 26;
    public static final int NEW_WINDOW_JUMP_POLITICES = 25;
    /**
     * Political-affairs codes use the range 101 to 104 and think-tank codes use 201 to 203, well
     * above the low codes listed before them.
     */
    public static final int POLITICAL_AFFAIRS_LEADER = 101;
	public static final int POLITICAL_AFFAIRS_CITY_LEADER = 103;
	public static final int POLITICAL_AFFAIRS_SPECIAL = 102;
	public static final int POLITICAL_AFFAIRS_SDH = 104;
	public static final int NEWS_THINKTANK_TEAM = 201;
	public static final int NEWS_THINKTANK_ZHISHU = 202;
	public static final int NEWS_THINKTANK_AFFAIRS = 203;

}
