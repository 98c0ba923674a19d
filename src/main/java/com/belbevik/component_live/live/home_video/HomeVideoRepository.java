/*
 * One shared instance turns each request into an ApiLive call and hands it, with the caller's
 * callback, to requestData from BaseRepository.
 */
package com.belbevik.component_live.live.home_video;

import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class HomeVideoRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, so instance() always returns this one object.
     */
    private static final HomeVideoRepository REPOSITORY = new HomeVideoRepository();

    public static HomeVideoRepository instance() {
        return REPOSITORY;
    }

    public void requestHomeVideoListDetailFromID(BaseCallBack<ApiResponse<List<HomeVideoDetail>>> baseCallBack, String id) {
        requestData(ApiLive.getInstance().requestHomeVideoListFromID(id), baseCallBack);
    }

    public void requestHomeVideoListDetailFromID(BaseCallBack<ApiResponse<List<HomeVideoDetail>>> baseCallBack, String id, int page) {
        requestData(ApiLive.getInstance().requestHomeVideoListFromID(id, page), baseCallBack);
    }

    public void request(BaseCallBack<ApiResponse> baseCallBack, String id) {
        // Uses the requestNewsDetails endpoint, unlike both list methods.
        requestData(ApiLive.getInstance().requestNewsDetails(id), baseCallBack);
    }
}
