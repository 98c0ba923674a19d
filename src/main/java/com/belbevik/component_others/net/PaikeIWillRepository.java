/*
 * Singleton repository that sends a new snapshot post through the shared NetServer and hands the
 * result to the caller's callback via requestData.
 */
package com.belbevik.component_others.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PaikeIWillRepository extends BaseRepository {
    private static final PaikeIWillRepository PAIKE_REPOSITORY = new PaikeIWillRepository();

    public static PaikeIWillRepository instance() {
        return PAIKE_REPOSITORY;
    }

    /**
     * Parameters pass through unchanged and in the same order as NetServer.uploadPaikes, so the
     * order here must match the form fields there.
     */
    public void uploadPaikes(String title, String addr, String addr_detail, String lat, String lng,
                             String gallery, String type, String content, String cateid,
                             BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().uploadPaikes(title, addr, addr_detail, lat, lng, gallery, type, content, cateid), callback);
    }
}
