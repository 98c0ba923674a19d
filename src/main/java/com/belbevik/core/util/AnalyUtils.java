/*
 * Turns JSON response strings into typed list items for a list the caller owns. Each method parses
 * the response with org.json, takes one array ("infos" or "list") and deserializes each element
 * with a shared Gson into a bean class. analysisList picks the class from the element's "type"
 * string. analysPoliticsList and analyNewsList map each element to one fixed bean and overwrite
 * its type. The methods only append and never clear mData. Any exception is caught and logged, so
 * items appended before the failure stay in the list.
 */
package com.belbevik.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBeanParent;
import com.belbevik.core.common.adapter.widgets.livedetail.LiveListDetailBean;
import com.belbevik.core.common.adapter.widgets.medal.MedalBean;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsFour;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsList;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNew;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeList;
import com.belbevik.core.common.adapter.widgets.paike.ExposeBean;
import com.belbevik.core.common.adapter.widgets.paike.QuanziBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistSearchBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.common.adapter.widgets.politics.bean.TextMoreBean;
import com.belbevik.core.common.adapter.widgets.project.ProjectGroupBean;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetSDHBean;
import com.belbevik.core.common.adapter.widgets.time.DateBean;
import com.belbevik.core.common.adapter.widgets.time.TimelineBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyUtils {
    /**
     * One Gson reused for every deserialization in this class.
     */
    static Gson mGson = new Gson();

    /**
     * 获取新闻列表
     *
     * @param response
     */
    public static void analysisList(String response, List<CommonNewsBean> mData) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray infosArr = JSONUtils.filterArray(jsonObject, "infos");

            // A missing or empty "infos" array leaves mData untouched.
            if (infosArr == null || infosArr.length() <= 0) return;
            for (int i = 0; i < infosArr.length(); i++) {
                JSONObject infosObj = infosArr.getJSONObject(i);
                // A null element, a missing or JSON-null "type", or an empty type returns from the
                // whole method rather than skipping the element. Elements before it stay in mData
                // and elements after it are never read.
                if (infosObj == null) {
                    return;
                }
                if (infosObj.isNull("type")) {
                    return;
                }
                // The type is read from the element's re-serialized JSON text, the same text each
                // case later hands to Gson.
                String type = JSONUtils.filterString(infosObj.toString(), "type");
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // Each case chooses the bean class for one or more type strings. Unknown types
                // fall to the default branch and are still appended as CommonListBean.
                switch (type) {
                    case "article":
                    case "video":
                    case "article-100":
                    case "article-0":
                    case "article-1":
                    case "article-2":
                    case "article-3":
                    case "article-4":
                    case "article-5":
                    case "article-6":
                    case "special":
                        //  分享带图片
                        NewsBean newsBean = mGson.fromJson(infosObj.toString(), NewsBean.class);
                        // "article-2" needs at least three thumbnails. With a null list or only 0,
                        // 1 or 2 entries the bean is relabelled "article-0"; for example, an
                        // article-2 with two thumbnails is added as article-0.
                        if ("article-2".equals(type) && (newsBean.getThumbnails() == null || newsBean.getThumbnails().size() < 3)) {
                            newsBean.setType("article-0");
                        }
                        mData.add(newsBean);
                        break;

                    //  带时间轴
                    case "article-timeline-0":
                    case "article-timeline-1":
                    case "article-timeline-2":
                    case "article-timeline-3":
                    case "article-timeline-4":
                    case "article-timeline-5":
                        mData.add(mGson.fromJson(infosObj.toString(), TimelineNewsBean.class));
                        break;

                    //  图片轮播
                    case "widget_slide_img":
                    case "img_ad":
                    case "ad":
                        // Three slide and ad type strings share ADBean; only Gson's mapping of the
                        // element decides which fields are filled.
                        ADBean bean = mGson.fromJson(infosObj.toString(), ADBean.class);
                        mData.add(bean);
                        break;
                    case "widget_slide_video":
                        VideoBean videoBean = mGson.fromJson(infosObj.toString(), VideoBean.class);
                        mData.add(videoBean);
                        break;
                    //  直播
                    case "widget_live_vertical":
                        LiveListDetailBean liveListDetailBean = mGson.fromJson(infosObj.toString(), LiveListDetailBean.class);
                        mData.add(liveListDetailBean);
                        break;
                    //   直播-内嵌直播"
                    case "chuangqi_live":
                        WidgetLiveBean liveBean = mGson.fromJson(infosObj.toString(), WidgetLiveBean.class);
                        mData.add(liveBean);
                        break;
                    //  互动说话
                    case "widget_subjects_group":
                        ProjectGroupBean projectGroupBean = mGson.fromJson(infosObj.toString(), ProjectGroupBean.class);
                        mData.add(projectGroupBean);
                        break;
                    case "widget_dayLive":
                    case "widget_dayLive_bottom_title":
                        WidgetLiveListBeanParent parentBen = mGson.fromJson(infosObj.toString(), WidgetLiveListBeanParent.class);

                        mData.add(parentBen);
                        break;
                    //  标题+更多(政务服务)
                    case "widget_more":
                        TextMoreBean textMoreBean = mGson.fromJson(infosObj.toString(), TextMoreBean.class);
                        mData.add(textMoreBean);
                        break;
                    //  新闻公告 列表
                    case "widget_bulletin":
                    case "widget_bulletin_two":
                        WidgetNoticeList noticeList = mGson.fromJson(infosObj.toString(), WidgetNoticeList.class);
                        mData.add(noticeList);
                        break;
                    //  功能项列表
                    case "widget_functions":
                        WidgetFunctionsList widgetFunctionsList = mGson.fromJson(infosObj.toString(), WidgetFunctionsList.class);
                        mData.add(widgetFunctionsList);
                        break;
                    //  问政留言提问人员(列表)
                    case "widget_discussion":
                        JournaTopBean journaTopBean = mGson.fromJson(infosObj.toString(), JournaTopBean.class);
                        mData.add(journaTopBean);
                        break;
                    //  问政留言提问人员(搜索)
                    case "widget_subs_one":
                        JournalistSearchBean searchBean = mGson.fromJson(infosObj.toString(), JournalistSearchBean.class);
                        mData.add(searchBean);
                        break;
                    //  问政问题
                    case "widget_govask":
                        PoliticsListBeanNew politicsListBean = mGson.fromJson(infosObj.toString(), PoliticsListBeanNew.class);
                        mData.add(politicsListBean);
                        break;

                    //  单条新闻包装成二级栏目样式
                    case "article-101":
                        // A single article is wrapped as the only item of a CommonListBean typed
                        // "widget_subs_lists". The inner WidgetSDHBean gets type and opentype
                        // "article" and a param equal to its id. analyNewsList builds the same
                        // wrapper but sets the inner type to "article-101".
                        CommonListBean listBean = new CommonListBean();
                        ArrayList<Object> items = new ArrayList<>();
                        WidgetSDHBean sdhBean = mGson.fromJson(infosObj.toString(), WidgetSDHBean.class);
                        sdhBean.setType("article");
                        sdhBean.setOpentype("article");
                        sdhBean.setParam(sdhBean.getId());
                        items.add(sdhBean);
                        listBean.setType("widget_subs_lists");
                        listBean.setItems(items);
                        mData.add(listBean);
                        break;

                    //  文旅-美麓【勋章】
                    case "widget_medal_list":
                        MedalBean medalBean = mGson.fromJson(infosObj.toString(), MedalBean.class);
                        mData.add(medalBean);
                        break;

                    //  文旅-美麓【日期】
                    case "widget_day":
                        DateBean dateBean = mGson.fromJson(infosObj.toString(), DateBean.class);
                        mData.add(dateBean);
                        break;

                    //  文旅-美麓【时间轴】
                    case "widget_time_line":
                        TimelineBean timelineBean = mGson.fromJson(infosObj.toString(), TimelineBean.class);
                        mData.add(timelineBean);
                        break;

                    //  首页圈子【无分类】
                    case "circle":
                        QuanziBean quanziBean = mGson.fromJson(infosObj.toString(), QuanziBean.class);
                        mData.add(quanziBean);
                        break;

                    //  微爆料 分类
                    case "widget_expose_classify":
                        ExposeBean exposeBean = mGson.fromJson(infosObj.toString(), ExposeBean.class);
                        mData.add(exposeBean);
                        break;
                    //文旅，首页展示
                    case "widget_functions_four":
                        WidgetFunctionsFour four = mGson.fromJson(infosObj.toString(), WidgetFunctionsFour.class);
                        mData.add(four);
                        break;
                        // 带简介的轮播图
                    case "widget_slide_img_word":
                        WidgetImgSlideNew imgSlideBean = mGson.fromJson(infosObj.toString(), WidgetImgSlideNew.class);
                        mData.add(imgSlideBean);
                        break;
                    //  默认解析
                    default:
                        // Any type not listed above is parsed as a generic CommonListBean, so no
                        // element with a non-empty type is dropped.
                        mData.add(mGson.fromJson(infosObj.toString(), CommonListBean.class));
                        break;
                }
            }

        } catch (Exception e) {
            // The catch sits outside the loop, so one bad element ends parsing of the rest.
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }

    //为政务平台专有的数据转换
    public static void analysPoliticsList(String response, List<CommonNewsBean> mData) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Elements come from "list", not "infos". Each becomes a PoliticsListBeanNew whose
            // type is forced to "widget_govask", matching the widget_govask case in analysisList
            // whatever the element itself contained.
            JSONArray jsonArray = JSONUtils.filterArray(jsonObject, "list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // A null element returns and stops the loop, keeping beans already added.
                if (item == null) return;
                PoliticsListBeanNew bean = mGson.fromJson(item.toString(), PoliticsListBeanNew.class);
                bean.setType("widget_govask");
                mData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }

    //拿去新闻公告广播列表并转成二级栏目那种样式
    public static void analyNewsList(String response, List<CommonListBean> mData) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = JSONUtils.filterArray(jsonObject, "infos");
            CommonListBean bean;
            // No type check here: every element of "infos", read with get(i) and its toString
            // text, is wrapped as a one-item "widget_subs_lists" CommonListBean.
            for (int i = 0; i < jsonArray.length(); i++) {
                Object info = jsonArray.get(i);
                bean = new CommonListBean();
                ArrayList<Object> items = new ArrayList<>();
                WidgetSDHBean sdhBean = mGson.fromJson(info.toString(), WidgetSDHBean.class);
                // The inner type stays "article-101" here, whereas analysisList's article-101 case
                // rewrites it to "article".
                sdhBean.setType("article-101");
                sdhBean.setOpentype("article");
                sdhBean.setParam(sdhBean.getId());
                items.add(sdhBean);
                bean.setType("widget_subs_lists");
                bean.setItems(items);
                mData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }

}
