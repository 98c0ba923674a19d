package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

/**
 * Sends searches to the initQz() endpoint together with the app's orgid and a fixed app id.
 */
public class PoliticsZhikuRepository extends BaseRepository {

    private final static PoliticsZhikuRepository POLITICS_NET_REPOSITORY = new PoliticsZhikuRepository();

    public static PoliticsZhikuRepository instance(){
        return POLITICS_NET_REPOSITORY;
    }

    public void requestPoliticsZhikus(String type, String keywords, String moduleId, BaseCallBack<JsonObject> back){
        // BaseApp.orgid is read each time a request is made, so it reflects the value current at
        // that moment.
        requestData(PolitcsCore.initQz().requestZhikuPolitics(type, keywords, moduleId, BaseApp.orgid, "YOUR_ZHIKU_APP_ID"), back);
    }
}
