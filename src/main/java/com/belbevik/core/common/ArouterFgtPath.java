/*
 * Holds string constants: slash-separated route paths and the keys that go with them. Because they
 * are static final String literals, Java copies each value into every class that reads it, so
 * after changing one all users must be recompiled together.
 */
package com.belbevik.core.common;

public class ArouterFgtPath {

    /**
     * Path values start with a slash and a first segment shared by related entries, such as /main
     * for FRAG_COMMON_ARTICLE, FRAG_ARTICLE_CATES and FRA_URL.
     */
    public static final String FRAG_COMMON_ARTICLE = "/main/common_article";
    public static final String FRAG_ARTICLE_CATES = "/main/articlecates";
    public static final String FRAG_SHORT_VIDEOS_PATH = "/short/video";
    public static final String CORE_TOP_INDICATOR = "/core/indicator";
    public static final String FRA_CHOOSE_PATH = "/tv_radio/choose";
    public static final String FRA_TV_AROUTER_PATH = "/tv_radio/list";
    public static final String FRA_TV_AROUTER_NEW_PATH = "/tv_radio/new";
    public static final String FRA_URL = "/main/openurl";

    /**
     * 单篇新闻
     */
    public static final String CORE_SINGLE_NEWS = "/core/news";

    /**
     * 单篇稿件请求类型
     */
    public static final String ATY_SHORTVIDEO_TYPE = "/sd/component/main/video";

    public static final String ATY_SESC_PATH = "/tv_radio/desc";
    /**
     * These three are plain words, not paths, unlike the slash values around them.
     */
    public static final String FRA_TVRADIO_AROUTER_TYPE = "type";
    public static final String FRA_TVRADIO_AROUTER_ID = "id";
    public static final String ATY_SESC_TYPE = "desc";
    /**
     * 拍客列表
     */
    public static final String FRA_PAIKE_AROUTER_PATH = "/other/ac/PaikeFragment";
    /**
     * These reuse the /other/ac prefix of FRA_PAIKE_AROUTER_PATH with a different last segment, so
     * each is a distinct string.
     */
    public static final String FRA_PAIKE_AROUTER_THEME = "/other/ac/theme";
    public static final String FRA_PAIKE_AROUTER_PARAM = "/other/ac/param";
    public static final String FRA_PAIKE_AROUTER_ISMY = "/other/ac/isMine";

    /**
     * 评论
     */
    public static final String FRA_DIS_AROUTER_PATH = "/comm/ac/DiscussFragment";

    /**
     * Each of these is FRA_DIS_AROUTER_PATH followed by a slash and a capitalised suffix, e.g.
     * "/comm/ac/DiscussFragment" plus "/HEAD"; the path constant is written out separately, so
     * editing it does not change them.
     */
    public static final String FRA_DIS_AROUTER_HEAD = "/comm/ac/DiscussFragment/HEAD";
    public static final String FRA_DIS_AROUTER_ID = "/comm/ac/DiscussFragment/ID";
    public static final String FRA_DIS_AROUTER_DIS = "/comm/ac/DiscussFragment/DIS";
    public static final String FRA_DIS_AROUTER_CLASSKEY = "/comm/ac/DiscussFragment/CLASSKEY";
    public static final String FRA_DIS_AROUTER_COLUMNKEY = "/comm/ac/DiscussFragment/COLUMNKEY";

    //媒体排行首页
    public static final String MEDIARANK_AROUTER_PATH = "/politics/fragment/MediaRankFragment";
    /**
     * Shares the /politics/fragment prefix of MEDIARANK_AROUTER_PATH but is a separate literal.
     */
    public static final String MEDIARANK_AROUTER_ID = "/politics/fragment/mediarankId";
    /**
     * 两会
     */
    public static final String FRA_POLITICS_AROUTER_PATH = "/politics/frag/PoliticsNetFragment";
    /**
     * Like the discussion group above, each of these extends FRA_POLITICS_AROUTER_PATH with its
     * own suffix, from /HEAD to /SEARCH, written out as full literals.
     */
    public static final String FRA_POLITICS_AROUTER_HEAD = "/politics/frag/PoliticsNetFragment/HEAD";
    public static final String FRA_POLITICS_AROUTER_JID = "/politics/frag/PoliticsNetFragment/JID";
    public static final String FRA_POLITICS_AROUTER_CATEID = "/politics/frag/PoliticsNetFragment/CATEID";
    public static final String FRA_POLITICS_AROUTER_BEAN = "/politics/frag/PoliticsNetFragment/BEAN";
    public static final String FRA_POLITICS_AROUTER_TAB = "/politics/frag/PoliticsNetFragment/TAB";
    public static final String FRA_POLITICS_AROUTER_POSITION = "/politics/frag/PoliticsNetFragment/POSITION";
    public static final String FRA_POLITICS_AROUTER_MOLD = "/politics/frag/PoliticsNetFragment/MOLD";
    public static final String FRA_POLITICS_AROUTER_SEARCH = "/politics/frag/PoliticsNetFragment/SEARCH";

    /**
     * 直播列表
     */
    public static final String FRA_LIVE_AROUTER_LIST_PATH = "/live/LiveListFragment";

    /**
     * 竖屏列表
     */
    public static final String FRA_VERTICAL_LIVE_AROUTER_PATH = "/live/VerticalLiveListFragment";
    /**
     * Unlike the slash-style entries, this and the live keys below are lower-case words joined by
     * underscores.
     */
    public static final String FRA_VERTICAL_LIVE_AROUTER_ID = "vertical_live_id";
    /**
     * 直播
     */
    public static final String FRA_LIVE_AROUTER_PATH = "/live/LiveFragment";
    public static final String FRA_LIVE_AROUTER_HEAD = "live_head";
    public static final String FRA_LIVE_AROUTER_ID = "live_id";
    public static final String FRA_LIVE_SUBS_ID = "live_subs_id";
    /**
     * 曝光台
     */
    public static final String EXPOSE_AROUTER_PATH = "/other/topic/TopicFragment";
    /**
     * 记者
     */
    public static final String FRA_JOURNA_AROUTER_PATH = "/journa/frag/JournaFragment";


    /**
     * 县区服务
     */
    public static final String FRA_COUNTY_SERVER = "/county/server/CountyServerFgt";
}
