/*
 * Keeps one shared repository instance that builds the ApiLive call for a group's entry list, by
 * group id and page, and passes it with the caller's callback to BaseRepository.requestData.
 */
package com.belbevik.component_live.live;

import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class LiveGroupRepository extends BaseRepository {
    private static final LiveGroupRepository REPOSITORY = new LiveGroupRepository();

    public static LiveGroupRepository instance(){
        return REPOSITORY;
    }

    public void requestLiveListDetail(BaseCallBack<ApiResponse> callBack, String ID,int page) {
        requestData(ApiLive.getInstance().requestLiveGroupListDetail(ID,page), callBack);
    }
}
