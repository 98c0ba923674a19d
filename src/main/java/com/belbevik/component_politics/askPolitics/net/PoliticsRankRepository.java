/*
 * Holds one shared instance whose three methods each take a request from PolitcsCore and pass it,
 * with the caller's callback, to the inherited requestData. The two ranking calls expect a
 * JsonObject payload, while the description call expects a String.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsRankRepository extends BaseRepository {

    private final static PoliticsRankRepository POLITICS_RANK_REPOSITORY = new PoliticsRankRepository();

    public static PoliticsRankRepository instance(){
        return POLITICS_RANK_REPOSITORY;
    }

    /**
     * 请求政务服务约回复排行
     * @param back 返回
     */
    public void request_politicsranks_reply(BaseCallBack<ApiResponse<JsonObject>> back){
        requestData(PolitcsCore.init().requestPoliticsRankReply(), back);
    }

    /**
     * 请求政务服务评分排行
     * @param back 返回
     */
    public void request_politicsranks_score(BaseCallBack<ApiResponse<JsonObject>> back){
        // Same shape as the reply ranking call, but built from the score ranking request.
        requestData(PolitcsCore.init().requestPoliticsRankRcore(), back);
    }

    /**
     * 请求政务服务评分排行描述
     * @param back 返回
     */
    public void request_politicsranks(BaseCallBack<ApiResponse<String>> back){
        // This call's callback carries a plain String payload instead of a JsonObject.
        requestData(PolitcsCore.init().request_politicsranks(), back);
    }

}
