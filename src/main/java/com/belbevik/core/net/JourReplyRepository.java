/*
 * Singleton repository that posts a reply to a room through the main API host.
 */
package com.belbevik.core.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;

public class JourReplyRepository extends BaseRepository {

    private static final JourReplyRepository POLITICS_WILL_REPOSITORY = new JourReplyRepository();

    public static JourReplyRepository instance() {
        return POLITICS_WILL_REPOSITORY;
    }

    public void releaseJournaReply(String roomId, String content, BaseCallBack<JsonObject> callback) {
        // init_cq rebuilds the proxy against API_CORE on every call and also replaces ApiCore's
        // shared api. The call and the callback then go to BaseRepository's requestData.
        requestData(ApiCore.init_cq().releaseJournaReply(roomId, content), callback);
    }
}
