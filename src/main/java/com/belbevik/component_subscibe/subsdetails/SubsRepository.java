/*
 * Single shared repository that turns subscription detail requests into ApiSubs calls and runs
 * them with the inherited requestData, together with the caller's callback. The id given by the
 * model is sent as the category id.
 */
package com.belbevik.component_subscibe.subsdetails;

import com.belbevik.component_subscibe.ApiSubs;
import com.belbevik.component_subscibe.SubsDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class SubsRepository extends BaseRepository {

    private static final SubsRepository REPOSITORY = new SubsRepository();

    public static SubsRepository instance() {
        return REPOSITORY;
    }

    public void requestDetail(BaseCallBack<ApiResponse<SubsDetail>> callBack, String catid) {
        requestData(ApiSubs.init().requestSubsDetails(catid), callBack);
    }

    /**
     * The raw ApiResponse type matches the untyped detail that SubsModel parses by hand.
     */
    public void requestDetailNew(BaseCallBack<ApiResponse> callBack, String catid) {
        requestData(ApiSubs.init().requestSubsDetailsNew(catid), callBack);
    }

}
