/*
 * Singleton repository for fetching one snapshot, either its detail or its picture page, through
 * the shared NetServer and requestData.
 */
package com.belbevik.component_others.net;

import com.belbevik.component_others.bean.PaiKeDetailBean;
import com.belbevik.component_others.bean.PaikePicDetail;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class PaikeLiveRepository extends BaseRepository {
    private static final PaikeLiveRepository PAIKE_REPOSITORY = new PaikeLiveRepository();

    public static PaikeLiveRepository instance() {
        return PAIKE_REPOSITORY;
    }

    public void request_paikeLives(String id, BaseCallBack<ApiResponse<PaiKeDetailBean>> callback) {
        // Concatenating with "" yields a String for the path; if id is null this makes the literal
        // text "null", so the path becomes v1/app/snapshot/null.
        requestData(OthersCore.init().request_paikeLives(id + ""), callback);
    }

    public void request_paikePics(String id, BaseCallBack<ApiResponse<PaikePicDetail>> callback) {
        // Same conversion as above, sent to the page endpoint instead of the detail endpoint.
        requestData(OthersCore.init().request_paikePics(id + ""), callback);
    }
}
