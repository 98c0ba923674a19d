/*
 * Submits a question in two forms. releasePoliticsIwill sends separate form fields to the core
 * host, and releasePoliticsIwillNew sends a ready JsonObject to the govask host. Both hand the
 * call and the caller's callback to BaseRepository.requestData.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsIwillRepository extends BaseRepository {
    private static final PoliticsIwillRepository POLITICS_WILL_REPOSITORY = new PoliticsIwillRepository();

    public static PoliticsIwillRepository instance() {
        return POLITICS_WILL_REPOSITORY;
    }

    /**
     * Each argument is a string passed in order to the matching form field: city_id goes out as
     * city_id, cateId as cate_id, relateId as relate_id and isPrivate as isprivate.
     */
    public void releasePoliticsIwill(String title, String body,
                                     String departmentid,
                                     String type,
                                     String city_id,
                                     String is_anonymous,
                                     String gallery,
                                     String cateId,
                                     String mold,
                                     String relateId,
                                     String isPrivate,
                                     BaseCallBack<JsonObject> callBack) {
        requestData(PolitcsCore.init().releasePoliticsIwill(title, body, departmentid, type, city_id, is_anonymous, gallery, cateId, mold, relateId, isPrivate), callBack);
    }

    /**
     * The caller builds the whole body; nothing is added or checked here.
     */
    public void releasePoliticsIwillNew(JsonObject bean, BaseCallBack<JsonObject> callBack) {
        requestData(PolitcsJavaCore.init().releasePoliticsIwillNew(bean), callBack);
    }

}
