/*
 * Singleton that requests the ranking tab list for the organization id in BaseApp.orgid and passes
 * the call, with its callback, to the base repository. The id is read when the request is made, so
 * it must be set before requestTitle runs.
 */
package com.belbevik.component_subscibe.rank;

import com.belbevik.component_subscibe.ApiSubs;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class RankSubsRepository extends BaseRepository {
    private static final RankSubsRepository REPOSITORY = new RankSubsRepository();

    public static RankSubsRepository instance() {
        return REPOSITORY;
    }

    public void requestTitle(BaseCallBack<ApiResponse<List<RankTitleNewBean>>> callBack) {
        requestData(ApiSubs.init().requestSubsRankTitle(BaseApp.orgid), callBack);
    }
}
