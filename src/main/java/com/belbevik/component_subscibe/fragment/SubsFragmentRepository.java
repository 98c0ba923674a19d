/*
 * Singleton that builds subscription API calls through ApiSubs and passes each one, with the
 * caller's callback, to the inherited two-argument requestData.
 */
package com.belbevik.component_subscibe.fragment;

import com.belbevik.component_subscibe.ApiSubs;
import com.belbevik.component_subscibe.rank.BaseSubBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class SubsFragmentRepository extends BaseRepository {

    /**
     * Created eagerly, so the same instance is returned by every call to instance().
     */
    private final static SubsFragmentRepository REPOSITORY = new SubsFragmentRepository();

    public static SubsFragmentRepository instance(){
        return REPOSITORY;
    }

    public void requestData(BaseCallBack<ApiResponse> callBack,int page, String type, String id){

        // This resolves to BaseRepository's (call, callback) overload, not to this method, so
        // there is no recursion.
        requestData(ApiSubs.init().requestSubsList(page, type, id),callBack);
    }

    /**
     * Argument order here is cateid, page, pageSize, unlike requestData's page, type, id.
     */
    public void requestRankList(BaseCallBack<ApiResponse<BaseSubBean>> callBack,  String cateid, int page,int pageSize){

        requestData(ApiSubs.init().requestSubsRankList(cateid,page,pageSize),callBack);
    }
}
