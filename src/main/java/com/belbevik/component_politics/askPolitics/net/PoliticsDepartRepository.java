/*
 * Single shared access point for the department-category and department-list requests. Both go
 * through PolitcsJavaCore.init, so they reach the govask host rather than the core host used by
 * the other repositories here.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsDepartRepository extends BaseRepository {
    private static final PoliticsDepartRepository POLITICS_DEPART_REPOSITORY = new PoliticsDepartRepository();

    public static PoliticsDepartRepository instance() {
        return POLITICS_DEPART_REPOSITORY;
    }

    public void requestPoliticsDepartCate(BaseCallBack<JsonObject> callBack) {
        requestData(PolitcsJavaCore.init().requestPoliticsDepartCate(), callBack);
    }

    /**
     * cateId is sent as the cateId query parameter of the department list.
     */
    public void requestPoliticsdeparts(String cateId, BaseCallBack<JsonObject> callBack) {
        requestData(PolitcsJavaCore.init().requestPoliticsdeparts(cateId), callBack);
    }
}
