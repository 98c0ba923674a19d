/*
 * Singleton repository for snapshot lists, categories and view counts. Each method wraps the
 * matching NetServer call and passes it with the caller's callback to requestData, so the raw
 * JsonObject reaches PaikeViewModel unparsed.
 */
package com.belbevik.component_others.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class PaikeRepository extends BaseRepository {
    private static final PaikeRepository PAIKE_REPOSITORY = new PaikeRepository();

    public static PaikeRepository instance() {
        return PAIKE_REPOSITORY;
    }

    public void request_paikesTheme(BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().request_paikesTheme(), callback);
    }

    public void request_paikes(String page, String keyword, String cateid, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().request_paikes(page, keyword, cateid), callback);
    }

    public void requestMyPaikes(String page, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestMyPaikes(page), callback);
    }

    public void requestPaikeDetailFromId(String laistId, String includeid, BaseCallBack<JsonObject> callback) {
        // Page size is fixed at "10" here, so callers cannot ask for a different batch size.
        requestData(OthersCore.init().requestPaikeDetailFromId(laistId, "10", includeid), callback);
    }

    public void addSnapshotPvNumber(String id, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().addSnapshotPvNumber(id), callback);
    }
}
