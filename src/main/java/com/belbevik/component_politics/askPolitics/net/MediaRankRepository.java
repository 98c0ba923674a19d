/*
 * Gives one shared access point for the two media-rank requests. Each is built on the NetServer
 * from PolitcsCore.init and handed, with the caller's callback, to BaseRepository.requestData.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class MediaRankRepository extends BaseRepository {

    /**
     * Created eagerly at class load, so instance() always returns this same object.
     */
    private static final MediaRankRepository MEDIA_RANK_REPOSITORY = new MediaRankRepository();

    public static MediaRankRepository instance() {
        return MEDIA_RANK_REPOSITORY;
    }

    public void requestMediaRankLeftList(BaseCallBack<JsonObject> baseCallBack) {
        requestData(PolitcsCore.init().requestMediaRankLeftList(),baseCallBack);
    }

    /**
     * page and limit go through as strings into the query of the matrix endpoint.
     */
    public void requestMediaRankRightList(String cateid, String page, String limit, BaseCallBack<JsonObject> baseCallBack) {
        requestData(PolitcsCore.init().requestMediaRankRightList(cateid,page,limit),baseCallBack);
    }
}
