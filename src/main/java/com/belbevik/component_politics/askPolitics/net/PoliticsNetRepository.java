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
    public void request_politicsnets(int pageIndex, String type, String keyword, String subcateid, String askType, String cateid ,BaseCallBack<ApiResponse> back){
        requestData(PolitcsCore.init().requestPoliticsNets(pageIndex, type, keyword, subcateid, askType,cateid), back);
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
    public void request_politicsreviews(BaseCallBack<ApiResponse> back,int page){
        // The request takes the page as text, so the int is converted here.
        // "govAskHistory" is passed through unchanged as the first argument of the review request.
        requestData(PolitcsCore.init().requestPoliticsReviews("govAskHistory", String.valueOf(page)), back);
    }

    /**
     * @param back callback
     */
    public void request_politicssd(String cateid, String page, String type, BaseCallBack<ApiResponse> back){
        requestData(PolitcsCore.init().requestPoliticSsd(cateid,page,type), back);
    }

    public void requestPoliticsCollectState(String by_id, BaseCallBack<ApiResponse<PoliticsCollectStateBean>> back){
        requestData(PolitcsJavaCore.init().requestPoliticsCollectState(by_id),back);
    }
}
