/*
 * Issues the requests for adding a live, each passed to BaseRepository.requestData with the
 * caller's callback. The calls are ifAuth, addAuth with a real name, card and image, and addLive
 * with a title and poster.
 */
package com.belbevik.component_live.add_live;

import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class LiveAddRepository extends BaseRepository {

    private static final LiveAddRepository REPOSITORY = new LiveAddRepository();

    public static LiveAddRepository instance() {
        return REPOSITORY;
    }

    public void ifAuth(BaseCallBack<ApiResponse> callBack) {
        requestData(ApiLive.getInstance().ifAuth(), callBack);
    }

    public void addAuth(BaseCallBack<ApiResponse<String>> callBack, String realname, String card, String image) {
        requestData(ApiLive.getInstance().addAuth(realname, card, image), callBack);
    }

    public void addLive(BaseCallBack<ApiResponse<String>> callBack, String poster, String title) {
        // The caller passes poster and then title, but ApiLive.addLive receives title first.
        requestData(ApiLive.getInstance().addLive(title, poster), callBack);
    }
}
