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
    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int id, String page) {
        // An empty type is forwarded to the four-argument overload.
        requestLiveListDetail(callBack, id, page, "");
    }

    /**
     * 第二部，请求直播间列表详情
     *
     * @param callBack
     */
    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, int id, String page, String type) {


        // The int id is turned into a string, for example 12 becomes "12".
        requestData(
                ApiLive.getInstance().requestLiveListDetail(id + "", page,type),
                callBack);


    }



//    加载竖版视频列表
    public void requestLiveVerticalListDetail(BaseCallBack<ApiResponse> callBack, int id, String page) {


        // This passes the int 2 as the type, unlike the string type in the other overload.
        requestData(
                ApiLive.getInstance().requestLiveListDetail(id + "", page,2),
                callBack);


    }



    //    加载竖版视频列表
    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String imgId) {


        requestData(
                ApiLive.getInstance().requestVerticalLiveListFromID(imgId),
                callBack);


    }




    //    加载竖版视频列表
    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> callBack, String imgId, int videoID) {


        // This overload also sends the video id with the image id.
        requestData(
                ApiLive.getInstance().requestVerticalLiveListFromID(imgId, videoID),
                callBack);


    }




    /**
     * 请求最近相关
     * @param callBack
     * @param id
     * @param about_ids
     * @param flag
     */
    public void requestLiveRecommendList(BaseCallBack<ApiResponse> callBack, int id, String about_ids, String flag) {


        requestData(
                ApiLive.getInstance().requestLiveRecommendList(id + "",about_ids,flag),
                callBack);


    }


    /**
     * 发弹幕
     * @param callBack
     * @param module
     * @param channel
     * @param itemid
     * @param pid
     * @param operation
     * @param cpid
     * @param cpname
     * @param userid
     * @param token
     * @param comment
     */

    public void commonSaveContent(String module, String channel, String itemid, String pid, String operation, String cpid, String cpname, String userid, String token, String comment, BaseCallBack<JsonObject> callBack){


        // The endpoint is built from ApiConstance.API_DIS plus the fixed save_comment path. The
        // callback is last here, unlike the other methods, where it comes first.
        requestData(
                ApiLive.getInstance().commonSaveContent(
                        ApiConstance.API_DIS + "/comment_page/save_comment",
                        module,
                        channel,
                        itemid,
                        pid,
                        operation,
                        cpid,
                        cpname,userid,
                        token,comment), callBack);
    }






}
