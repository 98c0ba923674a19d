/*
 * Single shared access point for a detail screen's two requests: a head record by id, and a paged
 * list under that id. Both use the NetServer from PolitcsCore.init and BaseRepository.requestData.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.component_politics.askPolitics.bean.PoliticsReviewBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsDetailRepository extends BaseRepository {
    private static final PoliticsDetailRepository POLITICS_DETAIL_REPOSITORY = new PoliticsDetailRepository();

    public static PoliticsDetailRepository instance() {
        return POLITICS_DETAIL_REPOSITORY;
    }


    public void request_politicsHeads(String id, BaseCallBack<ApiResponse<PoliticsReviewBean>> callBack) {
        requestData(PolitcsCore.init().request_politicsHeads(id), callBack);
    }

    /**
     * page and size pass as strings straight into the query; the result is an untyped ApiResponse,
     * left to the view model to parse.
     */
    public void request_politicsdetails(String id, String page, String size, BaseCallBack<ApiResponse> callBack) {
        requestData(PolitcsCore.init().requestPoliticsDetails(id, page, size), callBack);
    }
}
