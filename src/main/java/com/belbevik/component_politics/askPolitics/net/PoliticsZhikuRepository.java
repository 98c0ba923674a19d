/*
 * Provides one shared instance that builds a paged list request with PolitcsCore.initQz(), an
 * entry point different from the init() used by the other repositories, and passes it to
 * requestData with a callback that receives the raw JsonObject.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsZhikuRepository extends BaseRepository {

    private final static PoliticsZhikuRepository POLITICS_ZHIKU_REPOSITORY = new PoliticsZhikuRepository();

    public static PoliticsZhikuRepository instance(){
        return POLITICS_ZHIKU_REPOSITORY;
    }

    public void requestPoliticsZhikus(String circleId, String pageNum, String pageSize, BaseCallBack<JsonObject> back){
        // Along with the caller's circle and paging values, the request gets BaseApp.orgid and a
        // fixed app id literal.
        requestData(PolitcsCore.initQz().requestZhikuPolitics(circleId, pageNum, pageSize, BaseApp.orgid, "YOUR_ZHIKU_APP_ID"), back);
    }
}
