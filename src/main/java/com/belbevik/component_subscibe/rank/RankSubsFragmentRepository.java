/*
 * Singleton that turns ranking and news list requests into ApiSubs calls and hands each call, with
 * its callback, to the base repository's requestData. The static instance is created when the
 * class loads, so every caller shares one repository.
 */
package com.belbevik.component_subscibe.rank;

import com.belbevik.component_subscibe.ApiSubs;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class RankSubsFragmentRepository extends BaseRepository {
    private static final RankSubsFragmentRepository REPOSITORY = new RankSubsFragmentRepository();

    public static RankSubsFragmentRepository instance() {
        return REPOSITORY;
    }

    public void requestData(BaseCallBack<ApiResponse> callBack, int page, String type, String subcateid) {
        // This overload only builds the call; the two-argument requestData it delegates to comes
        // from BaseRepository.
        requestData(ApiSubs.init().requestSubsList(page, type, subcateid), callBack);
    }

    public void requestRankList(BaseCallBack<ApiResponse<BaseSubBean>> callBack, String rankId, int page, int pageSize) {
        requestData(ApiSubs.init().requestSubsRankList(rankId, page, pageSize), callBack);
    }
}
