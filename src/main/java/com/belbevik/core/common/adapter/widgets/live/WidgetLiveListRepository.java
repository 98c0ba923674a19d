/*
 * Keeps one shared repository instance and fetches a day's live list for a tab id, handing the
 * request and callback to the inherited requestData.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class WidgetLiveListRepository extends BaseRepository {

    private static final WidgetLiveListRepository REPOSITORY = new WidgetLiveListRepository();

    public static WidgetLiveListRepository instance() {
        return REPOSITORY;
    }

    /**
     * The tabId goes unchanged into getDaylive, and the reply arrives through baseCallBack typed
     * as ApiResponse of WidgetLiveBean.
     */
    public void requestDaylive(BaseCallBack<ApiResponse<WidgetLiveBean>> baseCallBack, int tabId) {
        requestData(ApiCore.init_cq().getDaylive(tabId), baseCallBack);
    }

}
