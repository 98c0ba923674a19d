package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.component_politics.askPolitics.bean.PoliticsCollectStateBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Network calls for the list, detail, review and collect-state views. Detail and collect-state use
 * PolitcsJavaCore; the others use PolitcsCore.
 */
public class PoliticsNetRepository extends BaseRepository {

    private final static PoliticsNetRepository POLITICS_NET_REPOSITORY = new PoliticsNetRepository();

    public static PoliticsNetRepository instance(){
        return POLITICS_NET_REPOSITORY;
    }


    /**
     * 请求政务服务列表
     * @param pageIndex 页码
     * @param back callback
     */
    public void request_politicsnets(int pageIndex, String areaid, String townid, String villageid, String key, String back_type ,BaseCallBack<ApiResponse> back){
        requestData(PolitcsCore.init().requestPoliticsNets(pageIndex, areaid, townid, villageid, key,back_type), back);
    }

    /**
     * 请求政务服务详情
     * @param back callback
     */
    public void requestPoliticsDetail(String id, BaseCallBack<ApiResponse<PoliticsListBeanNew>> back){
        requestData(PolitcsJavaCore.init().requestPoliticsDetail(id), back);
    }

    /**
     * 请求政务服务点评数据
     * @param back callback
     */
    public void request_politicsreviews(BaseCallBack<ApiResponse> back,int pid){
        // The request takes the id as text, so the int is converted here.
        String pid_ = String.valueOf(pid);
        // "govAskHistory" is passed through unchanged as the first argument of the review request.
        requestData(PolitcsCore.init().requestPoliticsReviews("govAskHistory", pid_), back);
    }

    /**
     * @param back callback
     */
    public void request_politicssd(String areaId, String townid, String villageid, BaseCallBack<ApiResponse> back){
        requestData(PolitcsCore.init().requestPoliticSsd(areaId,townid,villageid), back);
    }

    public void requestPoliticsCollectState(String by_id, BaseCallBack<ApiResponse<PoliticsCollectStateBean>> back){
        requestData(PolitcsJavaCore.init().requestPoliticsCollectState(by_id),back);
    }
}
