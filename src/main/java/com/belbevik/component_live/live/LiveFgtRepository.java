package com.belbevik.component_live.live;

import com.google.gson.JsonObject;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * Singleton repository shared by all callers through instance().
 */
public class LiveFgtRepository extends BaseRepository {

    private static final LiveFgtRepository REPOSITORY = new LiveFgtRepository();


    public static LiveFgtRepository instance() {
        return REPOSITORY;
    }


    /**
     * 第一步，获取直播间标题列表
     *
     * @param callBack
     */
    public void request(BaseCallBack<ApiResponse<List<ChannelData>>> callBack) {

        requestData(
                ApiLive.getInstance().requestLiveTabs(),
                callBack);

    }

    /**
     * 第二部，请求直播间列表详情
     *
     * @param callBack
     */
    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int page, String cateId) {
        // An empty subCateId is forwarded to the four-argument overload.
        requestLiveListDetail(callBack, page, cateId, "");
    }

    /**
     * 第二部，请求直播间列表详情
     *
     * @param callBack
     */
    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int page, String cateId, String subCateId) {


        // The int page is turned into a string, for example 12 becomes "12".
        requestData(
                ApiLive.getInstance().requestLiveListDetail(page + "", cateId,subCateId),
                callBack);


    }



//    加载竖版视频列表
    public void requestLiveVerticalListDetail(BaseCallBack<ApiResponse> callBack, int page, String cateId) {


        // This passes the int 2 as the format, unlike the string subCateId in the other overload.
        requestData(
                ApiLive.getInstance().requestLiveListDetail(page + "", cateId,2),
                callBack);


    }



    //    加载竖版视频列表
    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String lastId) {


        requestData(
                ApiLive.getInstance().requestVerticalLiveListFromID(lastId),
                callBack);


    }




    //    加载竖版视频列表
    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String lastId, int page) {


        // This overload also sends the page with the last id.
        requestData(
                ApiLive.getInstance().requestVerticalLiveListFromID(lastId, page),
                callBack);


    }




    /**
     * 请求最近相关
     * @param callBack
     * @param page
     * @param cateId
     * @param keyword
     */
    public void requestLiveRecommendList(BaseCallBack<ApiResponse> callBack, int page, String cateId, String keyword) {


        requestData(
                ApiLive.getInstance().requestLiveRecommendList(page + "",cateId,keyword),
                callBack);


    }


    /**
     * 发弹幕
     * @param callBack
     * @param programId
     * @param commentContent
     * @param classifyKey
     * @param orgKey
     * @param platformKey
     * @param columnKey
     * @param atCommentKey
     * @param atLoginId
     * @param atLoginName
     * @param redirectStr
     */

    public void commonSaveContent(String programId, String commentContent, String classifyKey, String orgKey, String platformKey, String columnKey, String atCommentKey, String atLoginId, String atLoginName, String redirectStr, BaseCallBack<JsonObject> callBack){


        // The endpoint is built from ApiConstance.API_DIS plus the fixed save_comment path. The
        // callback is last here, unlike the other methods, where it comes first.
        requestData(
                ApiLive.getInstance().commonSaveContent(
                        ApiConstance.API_DIS + "/comment_page/save_comment",
                        programId,
                        commentContent,
                        classifyKey,
                        orgKey,
                        platformKey,
                        columnKey,
                        atCommentKey,atLoginId,
                        atLoginName,redirectStr), callBack);
    }






}
