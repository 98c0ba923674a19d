/*
 * Holds a single shared instance that sends both education requests to the same `CommonApi`
 * endpoint through `BaseRepository.requestData`, which delivers results to the caller's callback.
 * The category list uses the fixed id "0" and page 1; item lists pass the chosen category id and
 * page.
 */
package com.belbevik.component_common.discuss.education;

import com.belbevik.component_common.discuss.activity.CommonApi;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class EducationRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, so `instance()` never returns null.
     */
    private static final EducationRepository REPOSITORY = new EducationRepository();

    public static EducationRepository instance() {
        return REPOSITORY;
    }


    public void requestTitle(BaseCallBack<ApiResponse> callBack) {
        requestData(CommonApi.init_cq().requestEducationList("0",1,"eduClassify"), callBack);
    }


    public void requestEducaList(BaseCallBack<ApiResponse> callBack,String cateid,int page,String uid) {
        requestData(CommonApi.init_cq().requestEducationList(cateid,page,"eduClassify"), callBack);
    }

}
