/*
 * Turns each feature call into a request on one of three ApiCore clients (init_cq, init_java or
 * init_dis) and passes it, with the caller's callback, to the inherited requestData. The methods
 * never inspect responses; the callbacks supplied by CommonBaseViewModel decide what a result
 * means. The politics methods send a JSON body with a single "answerIdStr" field. The
 * comment-service calls add BaseApp.orgid and a fixed app id string to every request. One eagerly
 * created instance is shared by all callers.
 */
package com.belbevik.core.common;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import okhttp3.ResponseBody;

public class CommonRepository extends BaseRepository {

    /**
     * Created during class initialization, which the JVM runs once under its own lock. So
     * instance() returns the same object on every call without lazy checks.
     */
    private static final CommonRepository COMMON_REPOSITORY = new CommonRepository();

    public static CommonRepository instance() {
        return COMMON_REPOSITORY;
    }


    /**
     * A tid of "article_sub" goes to the subscription feed with the fixed module "article". Any
     * other tid, including null, goes to requestNews(page, tid, kind).
     */
    public void requestTopData(int page, String tid, String kind, BaseCallBack<ApiResponse> back) {
        requestData("article_sub".equals(tid)
                ? ApiCore.init_cq().requestSubsNews(page, "article", kind)
                : ApiCore.init_cq().requestNews(page, tid, kind), back);
    }

    public void requestNews(String fixed_id, int nextPageTag, BaseCallBack<ApiResponse> back) {
        // A different requestNews overload, paged by a tag instead of a page number.
        requestData(ApiCore.init_cq().requestNews(fixed_id, nextPageTag), back);
    }

    /**
     * 检查更新
     */
    public void checkVersion(BaseCallBack<ApiResponse<UpdateBean>> back) {
        // Sends the installed app's version name, as read by AppUtils, together with the platform
        // string "android".
        requestData(ApiCore.init_cq().checkVersion(AppUtils.getAppVersionName(), "android"), back);
    }

    public void getArticleShare(String id, BaseCallBack<ResponseBody> back) {
        requestData(ApiCore.init_cq().getArticleShare(id), back);
    }

    public void getLiveShare(String id, BaseCallBack<ResponseBody> back) {
        requestData(ApiCore.init_cq().getLiveShare(id), back);
    }

    public void getTVShare(String id, String type, BaseCallBack<ResponseBody> back) {
        requestData(ApiCore.init_cq().getTVShare(id, type), back);
    }

    public void getPoliticsShare(String shareId,BaseCallBack<ResponseBody> back){
        requestData(ApiCore.init_cq().getPoliticsShare(shareId),back);
    }

    public void countShareScore(String id, String type, String ua, BaseCallBack<JsonObject> back) {
        requestData(ApiCore.init_cq().countShare(id, type, ua), back);
    }

    public void getBaseConfig(BaseCallBack<JsonObject> back) {
        requestData(ApiCore.init_cq().getBaseConfig(), back);
    }

    public void customLikeRequest(String id, String type, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().requestLike(id, type), back);
    }

    public void cancleLikeRequest(String id, String type, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().cancleLike(id, type), back);
    }

    public void articleLikeRequest(String typeid, String contentid, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().requestArticleLike(typeid, contentid), back);
    }

    public void articleCancleLikeRequest(String contentId, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().cancleArticleLike(contentId), back);
    }

    public void report(String contentId, String content_type, String kind_id, String type, BaseCallBack<ApiResponse<Integer>> back) {
        requestData(ApiCore.init_cq().report(contentId, content_type, kind_id, type), back);
    }

    // 收藏
    public void customFavoritesRequest(String id, String module, String desc, String img, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().requestFavorites(id, module, desc, img), back);
    }

    public void customCancleFavoritesRequest(String id, String module, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_cq().cancleFavorites(id, module), back);
    }

    /**
     * The answer id is wrapped in a JSON body. Any exception raised while building or dispatching
     * the request is caught here, and the callback is not invoked for it.
     */
    public void politicsFavoritesRequest(String module, BaseCallBack<ApiResponse<PoliticsCollectBean>> back){
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("answerIdStr", module);

            requestData(ApiCore.init_java().requestPoliticsFavorites(jsonObject), back);
        }catch (Exception e){

        }
    }


    //评论
    public void toCommentRequest(String kindid, String id, String module, String content, BaseCallBack<JsonObject> back) {
        // ApiCore receives id before kindid, the reverse of this method's parameter order. The
        // trailing empty strings and the 2 are sent unchanged on every call.
        requestData(ApiCore.init_dis().toComment(id, kindid, module, BaseApp.orgid, "YOUR_COMMENT_APP_ID", content, "", "", "", "", 2), back);
    }


    public void politicsPriase(String module, BaseCallBack<ApiResponse<PoliticsLikeBean>> back){
        try {
            JsonObject jsonObject  = new JsonObject();
            jsonObject.addProperty("answerIdStr", module);

            // Same body shape as politicsFavoritesRequest. Here a caught exception is logged with
            // tag "11" instead of being dropped silently.
            requestData(ApiCore.init_java().politicsPriase(jsonObject), back);
        }catch (Exception e){
            android.util.Log.e("11",e.getMessage());
        }
    }

    /**
     * Unlike the other methods, the callback comes first in the parameter list.
     */
    public void requestAddSub(BaseCallBack<JsonObject> back,
                              String subscribe_id,
                              int sub_state) {
        requestData(ApiCore.init_cq().requestAddSub(subscribe_id, sub_state), back);
    }

    public void getCommentNumber(String type, String programId, BaseCallBack<ApiResponse<String>> back) {
        // The comment service is scoped by BaseApp.orgid and the fixed app id, as in
        // toCommentRequest and requestCommentall.
        requestData(ApiCore.init_dis().getCommentNumber(type, "YOUR_COMMENT_APP_ID", BaseApp.orgid, programId), back);
    }

    public void requestCommentall(String programId, String type, BaseCallBack<JsonObject> back) {
        requestData(ApiCore.init_dis().requestCommentall(programId, type, BaseApp.orgid, "YOUR_COMMENT_APP_ID"), back);
    }
}
