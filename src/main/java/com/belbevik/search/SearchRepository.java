/*
 * Gives the search screens one shared repository that builds ApiSearch requests and passes them,
 * with the caller's BaseCallBack, to the inherited requestData. Callers get it through instance(),
 * which refreshes the user id that hot-word requests send.
 */
package com.belbevik.search;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;

import java.util.List;

public class SearchRepository extends BaseRepository {


    private static final SearchRepository REPOSITORY = new SearchRepository();


    /**
     * Each call copies the current user's id into the static userId. With no user, the previous id
     * stays, and it starts at 0.
     */
    public static SearchRepository instance() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            userId = userEntity.getId();
        }
        return REPOSITORY;
    }


    public void request(final BaseCallBack<ApiResponse<List<SearchBean>>> callBack ,String position) {
        requestData(ApiSearch.init().requestHotList(), callBack);
    }

    private static int userId = 0;
    int cnt = 10;

    public void requestHotWordList(final BaseCallBack<HotWordList> callBack, String keyword) {
        requestData(ApiSearch.init().getDaGuanHotWordList(ApiConstance.API_DAGUAN_SEARCH, keyword, DeviceUtil.getDeviceId(), userId, cnt), callBack);
    }

}
