/*
 * Maps short "open type" strings from server data or callers to ARouter page paths and launches
 * the page, with the string parameter as an extra. The main to(openType, param) switch either sets
 * a path for one shared launch at the end, or launches right away with its own extras and skips
 * that launch. jumpTo reads opentype, param and title from a JSON object, handles a few types with
 * special extras, and sends the rest to the main switch. Other overloads launch for a result, open
 * the image gallery or open the discussion page.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.bigdata.BigDataCoreUtil;
import com.belbevik.core.common.TVColumnType;

import java.util.ArrayList;

/**
 * Intent 统一类
 */
public class AtyIntent {

    /**
     * Extra key for the page variant: the open type string, or a TVColumnType value for TV and
     * radio pages.
     */
    public static final String INTENT_TYPR = "type";
    /**
     * Extra key most target pages read their single string argument from.
     */
    public static final String INTENT_PARAM = "param";
    /**
     * An empty path means "no route"; the two-argument overloads also pass it as the param, so
     * pages get "" rather than null.
     */
    private static final String INTENT_DEFAULT_PATH = "";

    public static void to(String openType) {
        to(openType, INTENT_DEFAULT_PATH);
    }

    public static void to(String openType, Activity activity, int requestCode) {
        to(openType, INTENT_DEFAULT_PATH, activity, requestCode);
    }


    /**
     * A null openType is ignored. Types not in the switch hit default and return without
     * navigating.
     */
    public static void to(String openType, String param) {
        if (openType == null) {
            return;
        }
        // Logs the type and param at error level under a fixed tag on every call, including calls
        // that navigate nowhere.
        Log.e("qwhh", "openType:" + openType);
        if (param != null) {
            Log.e("qwhh", "param:" + param);
        }
        String path = INTENT_DEFAULT_PATH;

        ARouter arouter = ARouter.getInstance();

        switch (openType) {
            case "url":
            case "webapp":
            case "web":
            case "ad":
                path = "/news/WebAty";
                break;
            case "ga_accounts":
                // Login gate: with no user entity, it re-enters this method as "login" (which maps
                // to /login/login) and returns, so the requested page is never opened.
                if (BaseApp.getInstance().getUserEntity() == null) {
                    AtyIntent.to("login");
                    return;
                }
                path = "/subscibe/AddSubscibeAty";
                break;
            case "ga_index"://公众号
            case "subs_rank":
            case "ga_cate":
                path = "/subscibe/RankSubscibeAty";
                break;
            case "ga_myfollows"://我的公众号
                if (BaseApp.getInstance().getUserEntity() == null) {
                    AtyIntent.to("login");
                    return;
                }
                path = "/subscibe/MySubscibeAty";
                break;
            case "task":
            case "my/integral":
                path = "/my/score";
                break;
            case "sign":
            case "my_scores":
                path = "/my/score";
                break;
            case "konck_my":
                path = "/otherstopic/ExposeMyAty";
                break;
            case "konck_cate_list":
            case "expose_themedetail":
                path = "/topic/TopicThemeDetailAty";
                break;
            case "konck_detail":
                path = "/otherstopic/ExposeDetailAty";
                // Returns early because this page reads the id from the "ID" extra, not from
                // INTENT_PARAM.
                arouter.build(path).withString("ID", param).navigation();
                return;
            case "live_vertical_detail":
                path = "/live/verticle/LiveAty";
                break;
            case "snapshot_detailv2":
            case "snapshot_detail1":
            case "snapshot_detail":
                path = "/otherslive/PaikeLiveAty";
                break;
            case "my/redpacket":
            case "my_wallet":
            case "red_packet":
                path = "/my/redpacket";
                break;
            case "/sd/component/main/CityAty":
                path = "/sd/component/main/CityAty";
                break;
            case "add_new_konck":
                path = "/otherstopic/ExposeIWillAty";
                break;
            case "/sd/component/main/MainAty":
                path = "/sd/component/main/MainAty";
                break;
            case "article":
            case "news":
            case "osps":
            case "detail":
                path = "/news/NewsAty";
                break;
            case "konck_cate_select":
                path = "/otherstopic/TopicListAty";
                break;
            case "/askpoliticscity/PoliticsCitsAty":
                path = "/askpoliticscity/PoliticsCitsAty";
                break;
            case "shandong":
                // Hands the param to BigDataCoreUtil and returns; no page is opened for this type.
                BigDataCoreUtil.bindUserMessage(param);
                return;
            case "govask_detail":
                path = "/askpoliticsnet/PoliticsNetDetailAty";
                break;
            case "govAsk":
            case "govask_reporter":
                path = "/politics/PoliticsAty";
                break;
            case "govask_rank":
                path = "/askpoliticsrank/PoliticsRankAty";
                break;
            case "govask_form":
            case "department":
                // Launches here with the open type under "TYPE"; the path set below only makes the
                // shared launch at the end skip this page, so it does not open twice.
                arouter.build("/askpoliticsdepart/PoliticsDepartmentAty").withSerializable("TYPE", openType).withString(INTENT_PARAM, param).navigation();
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "govask_view":
                path = "/askpolitics/PoliticsDetailAty";
                break;
            case "apply":
                path = "/askpoliticsapply/PoliticsApplyAty";
                break;
            case "login":
            case "/login/login":
                path = "/login/login";
                break;
            case "thinktank_list":
                path = "/common/ThinkTankListSearchActivity";
                break;
            case "thinktank_index":
            case "articlecate":
            case "articlecates":
                // Same pattern: the column page needs the type extra, so it is launched here and
                // the shared launch at the end skips ColumnAty.
                arouter.build("/sd/component/main/ColumnAty").
                        withString(AtyIntent.INTENT_TYPR, openType)
                        .withString(AtyIntent.INTENT_PARAM, param)
                        .navigation();
                path = "/sd/component/main/ColumnAty";

                break;
            case "thinktank_politics":
                path = "/politics/PoliticsZhikAty";
                break;
            case "zhiku_detail":
                path = "/politics/PoliticsZhikDetailAty";
                break;
            case "articlecate_video":
            case "article_video":
            case "video"://这个是视频
                path = "/shortvideo/ShortVideoAty";
                break;
            case "videopre": //直播
                path = "/videopre/LiveAty";
                break;
            case "linking":
                // Opens the param as a URI in any app that handles ACTION_VIEW. NEW_TASK is
                // required because the start comes from the application context, not an Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(param));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
                return;
            case "snapshot_submit":
                path = "/othersiwill/PaiKeIWillAty";
                break;
            case "snapshot_out_index": //拍客外部index
            case "snapshot_cate_list":
                path = "/others/PaiKeAty";
                break;
            case "konck_out_index": //话题外部index
                path = "/otherstopic/EXpostListAty";
                break;
            case "radiolive":
                path = "/common/tvradio";
                // TV and radio types share one page, told apart by the serializable TVColumnType
                // extra; each returns at once so the shared launch never runs for them.
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.RADIO).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "tvlive":
                path = "/common/tvradio";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.TV).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "video_slider":
                path = "/live/home/video/LiveAty";
                break;
            case "radio":
                path = "/common/tvradio";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.RADIO).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "tv":
                path = "/common/tvradio";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.TV).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "radio_cate":
                path = "/tv_radio/detail";
                // The detail page takes a category id under "catid" for radio_cate and tv_detail,
                // but an item param under INTENT_PARAM for the *_article types below.
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.RADIO).withString("catid", param).navigation();
                return;
            case "tv_detail":
                path = "/tv_radio/detail";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.TV).withString("catid", param).navigation();
                return;
            case "radio_cate_article":
                path = "/tv_radio/detail";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.RADIO).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "tv_detail_article":
                path = "/tv_radio/detail";
                arouter.build(path).withSerializable(AtyIntent.INTENT_TYPR, TVColumnType.TV).withString(AtyIntent.INTENT_PARAM, param).navigation();
                return;
            case "live":
            case "live_detail":
                path = "/live/LiveAty";
                break;
            case "live_collection":
                path = "/live/LiveGroupAty";
                break;
            case "live_vertical_list_detail":
                path = "/live/aty/vertical";
                break;
            case "live_index":
                path = "/main/special";
                // The caller's param is replaced with a fixed tab key, and the shared launch sends
                // that key instead. For example, "live_index" opens /main/special with param
                // "live" whatever was passed in.
                param = "live";
                break;
            case "tv_radio_index":
                path = "/main/special";
                param = "radiotv";
                break;
            case "service":
                path = "/main/special";
                param = "service";
                break;

            case "osps_index":
                // The tab key "osps" goes in INTENT_PARAM and the caller's param moves to
                // "CATEID".
                arouter.build("/main/special").withString(INTENT_PARAM, "osps").withString("CATEID", param).navigation();
                return;

            case "my/web":
                path = "/my/score";
                break;
            case "Suggest":
            case "my/suggest":
                // If AppUtils reports no login, it returns without navigating; unlike the other
                // gates, it does not send the user to the login page.
                if (AppUtils.isNotLogin()) {
                    return;
                }
                path = "/my/feedback";
                break;
            case "scan_code":
            case "qrcode":
            case "my/scan"://扫描二维码
                path = "/qrcode/scan";
                break;
            case "/my/message":
            case "/my/card":
            case "/my/subscribe":
            case "/my/live":
                // Four types open the same container page. The open type itself is not sent, so
                // the page sees only the param.
                path = "/my/commonAty";
                break;
            case "search":
                path = "/search/SearchAty";
                break;
            case "/common/DiscussAty":
                path = "/common/DiscussAty";
                break;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "reporter_list": //记者列表
                path = "/askJourna/JournaPersonsActivity";
                break;
            case "/my/askgov":
                path = "/my/askgov";
                break;
            case "govask_reporter_detail": //记者详情
            case "ospsdetail":
                path = "/subscibe/SubsDetailAty";
                break;
            case "govask_reply":
                path = "/askpoliticsreply/PoliticsReplyAty";
                break;
            case "media_matrix":
            case "media":
                path = "/politics/MediaRankAty";
                break;
            case "govask_simple_form":
                //--- 做一个未登录的拦截
                if (BaseApp.getInstance().getUserEntity() == null) {
                    AtyIntent.to("login");
                    return;
                }
                path = "/askpoliticsiwill/PoliticsIWillAty";
                break;
            case "full_image":
                path = "/common/gallery";
                break;
            default:
                return;
        }

        if (TextUtils.isEmpty(path))
            return;
        // these pages were already opened with their own extras above
        if (path.equals("/tv_radio/detail")) {

        } else if (path.equals("/askpoliticsdepart/PoliticsDepartmentAty")) {


        } else if (path.equals("/common/tvradio")) {
        } else if (path.equals("/sd/component/main/ColumnAty")) {//文章列表

        } else {
            // Shared launch for every case that only set a path: one string extra under
            // INTENT_PARAM.
            arouter.build(path).withString(INTENT_PARAM, param).navigation();
        }

    }

    /**
     * Launches with ARouter's navigation(activity, requestCode), so the result comes back to that
     * activity. openType must not be null, because switching on a null String throws
     * NullPointerException. Some types map to other pages than in the main switch: for example,
     * "konck_cate_list" opens TopicListAty here, not TopicThemeDetailAty.
     */
    public static void to(String openType, String param, Activity activity, int requestCode) {
        String path = INTENT_DEFAULT_PATH;
        switch (openType) {
            case "/otherslocation/PaikeLocationAty":
                path = "/otherslocation/PaikeLocationAty";
                break;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "web":
            case "url":
                path = "/news/WebAty";
                break;
            case "konck_cate_list":
                path = "/otherstopic/TopicListAty";
                break;
            case "department":
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "snapshot_cate_list":
            case "PaikeThemeAty":
                path = "/otherstheme/PaikeThemeAty";
                break;
            // Unknown types leave the path empty, and the check below returns without navigating.
            default:
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        ARouter.getInstance().build(path)
                .withString(INTENT_PARAM, param)
                .navigation(activity, requestCode);
    }

    /**
     * Navigates to a raw route path with no extras and no type mapping.
     */
    public static void toAty(String path) {
        ARouter.getInstance().build(path).navigation();
    }


    /**
     * @param index  = 原始图中的index
     * @param images = 图片
     */
    public static void to(int index, ArrayList<GalleryImage> images, boolean isGif) {
        String path = "/common/gallery";
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The gif branch sends only the index and the isBase64 flag. The images list goes only to
        // the non-gif branch.
        if (isGif) {
            ARouter.getInstance().build(path)
                    .withInt("index", index)
                    .withBoolean("isBase64", isGif)
                    .navigation();
        } else {
            ARouter.getInstance().build(path)
                    .withInt("index", index)
                    .withParcelableArrayList("images", images)
                    .navigation();
        }
    }


    /**
     * Opens the gallery at the given position in images. The list is passed as a Parcelable array
     * list, so GalleryImage must be Parcelable.
     */
    public static void to(int index, ArrayList<GalleryImage> images) {
        String path = "/common/gallery";
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path)
                .withInt("index", index)
                .withParcelableArrayList("images", images)
                .navigation();
    }


    /**
     * The id is the discussion's id; classifyKey is passed through unchanged under its own key.
     */
    public static void toDiscuss(String id, String classifyKey) {
        ARouter.getInstance().build("/common/DiscussAty")
                .withString("id", id).//***总评Id
        withString("classifyKey", classifyKey).
        navigation();
    }


    /**
     * Serializes any object with Gson and parses it back, so a bean with opentype/param/title
     * fields routes the same way as raw JSON.
     */
    public static void jumpTo(Object object) {
        String json = GsonUtils.toJson(object);
        jumpTo(json);
    }

    /**
     * If Gson returns null for the input, nothing happens. Each field is read only when present
     * and primitive; objects, arrays and JSON null leave it null. A missing opentype returns
     * without navigating.
     */
    public static void jumpTo(String json) {
        JsonObject object = GsonUtils.fromJson(json, JsonObject.class);
        Log.e("json", "jumpTo: " + object);
        if (object == null) {
            return;
        }
        String openType = null;
        if (object.has("opentype") && object.get("opentype").isJsonPrimitive()) {
            openType = object.get("opentype").getAsString();
        }
        String param = null;
        if (object.has("param") && object.get("param").isJsonPrimitive()) {
            param = object.get("param").getAsString();
        }
        String title = null;
        if (object.has("title") && object.get("title").isJsonPrimitive()) {
            title = object.get("title").getAsString();
        }
        if (openType == null) return;
        switch (openType) {
            case "my_coupon":
            case "coupon_my":
                // Coupon types open the common container with the card sub-page in "param", the
                // same page "/my/card" reaches in the main switch.
                ARouter.getInstance()
                        .build("/my/commonAty")
                        .withString("param", "/my/card")
                        .navigation();
                break;
            case "govask_simple_form":
                //--- 做一个未登录的拦截
                String path = BaseApp.getInstance().getUserEntity() != null ? "/askpoliticsiwill/PoliticsIWillAty" : "/login/login";
                String catID = object.has("cate_id") && object.get("cate_id").isJsonPrimitive() ? object.get("cate_id").getAsString() : null;
                ARouter.getInstance().build(path)
                        .withString("TYPE", "govAsk")
                        .withString("MOLD", param)//显示的是哪个页面
                        .withString("cateId", catID)//传递的是id
                        .navigation();
                break;
            case "govask_my":
                // The title, not the param, travels under "param" for this page.
                ARouter.getInstance().build("/my/askgov").withString("param", title).navigation();
                break;
            case "subs_rank":
            case "ga_cate":
                ARouter.getInstance().build("/subscibe/RankSubscibeAty").withString("title", title).withString("param", param).navigation();
                break;
            case "media":
            case "media_matrix":
                ARouter.getInstance().build("/politics/MediaRankAty").withString("param", param).withString("TITLE", title).navigation();
                break;
            case "search_result":
                ARouter.getInstance().build("/search/SearchResultAty").withString("param", param).navigation();
                break;
            case "article_video":
            case "video":
                ARouter.getInstance().build("/shortvideo/ShortVideoAty").withString("param", param).withString("TITLE", title).navigation();
                break;
            case "launchminiprogram":
                try {
                    // A missing "path" or "userName" member makes get() return null, and
                    // getAsString() then throws. The catch logs it and no mini program opens.
                    String miniProgramPath = object.get("path").getAsString();
                    String userName = object.get("userName").getAsString();

                    AppCallUtil.JumpToWX(BaseApp.getAppContext(), userName, miniProgramPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "govask_detail":
                // Three different fields feed this page: "id" becomes ID, param becomes safeID,
                // and "body" becomes TITLE. The main switch sends only param for the same type.
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                        .withString("ID", object.has("id") && object.get("id").isJsonPrimitive() ? object.get("id").getAsString() : null)
                        .withString("safeID", param)
                        .withString("TITLE", object.has("body") && object.get("body").isJsonPrimitive() ? object.get("body").getAsString() : null)
                        .navigation();
                break;
            case "osps_list":
                ARouter.getInstance().build("/askpoliticsreply/PoliticsReplyAty")//部门的详情
                        .withString("departmentId", param)
                        .withString("title", title)
                        .navigation();
                break;
            case "article_list":
                // 文章频道的文章列表,只处理需要跳转至文章列表的跳转
                ARouter.getInstance().build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecate")
                        .withString("param", json)
                        .navigation();
                break;
            case "article_tabs": // 文章分类页
                String tabs_title = "";
                // open_name takes priority over title for the tab page title; if neither exists,
                // the title stays "".
                if (object.has("open_name"))
                    tabs_title = object.get("open_name").getAsString();
                else if (object.has("title"))
                    tabs_title = object.get("title").getAsString();
                ARouter.getInstance().build("/core/article/tabs")
                        .withString("title", tabs_title)
                        .withString("param", param)
                        .navigation();
                break;
            case "articlecates":
                ARouter.getInstance().build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecates")
                        .withString("param", json)
                        .navigation();
                break;
            case "ga_index":
                ARouter.getInstance().build("/subscibe/RankSubscibeAty")
                        .withString("title", title)
                        .withString("param", param)
                        .navigation();
                break;
            case "articlecate": // 文章分类列表
                // Here "articlecate" opens /article/cate with the full JSON. The main switch sends
                // the same type to ColumnAty with only the param.
                ARouter.getInstance().build("/article/cate")
                        .withString(AtyIntent.INTENT_PARAM, json)
                        .navigation();
                break;
            case "message":
                ARouter.getInstance().build("/my/commonAty")
                        .withString("param", "/my/message")
                        .navigation();
                break;
            default:
                // Any type not handled here falls through to the main switch with just the param;
                // title and the other fields are dropped.
                to(openType, param);
                break;
        }
    }
}
