/*
 * Requests a page of the top feed or the navigation data through TopRepository and publishes the
 * results in UnPeekLiveData fields that the UI observes. For feed pages, the JSON payload is
 * parsed into CommonNewsBean items and posted. When the request comes from the news fragment, the
 * first page's raw JSON is also stored in the local cache, keyed by param.
 */
package com.belbevik.sd.component.main.top;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.TopCacheDao;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class TopViewModel extends BaseViewModel {

    /**
     * Null is allowed because onError posts null to signal a failed load, so observers must handle
     * a null list.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> liveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();
    private TopCacheDao topCacheDao;


    public final UnPeekLiveData<JsonObject> liveJsonData = new UnPeekLiveData<>();

    public void request(int page, String key, String param, boolean isFromNewsFrag, long lastTime) {
        BaseCallBack<ApiResponse> callBack = new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse data) {

                ArrayList<CommonNewsBean> newsList = new ArrayList<CommonNewsBean>();
                // The payload is serialised back to JSON and parsed into newsList, which is filled
                // in place.
                AnalyUtils.analysisList(GsonUtils.toJson(data.getData()), newsList);
                liveData.postValue(newsList);

                // only the first page from the news fragment is cached
                if (isFromNewsFrag) {
                    if (page != 1) {
                        return;
                    }
                    topCacheDao = TopDatabase.getInstance().topCacheDao();
                    // The cached row holds the same raw JSON that was parsed above, keyed by
                    // param, so a later read can parse it the same way.
                    TopCacheData topCacheData = new TopCacheData(param, GsonUtils.toJson(data.getData()));

                    // Looking up by param first keeps one cache row per param: the row is updated
                    // when it exists and inserted otherwise.
                    if (topCacheDao.findTopCacheDataByParam(param) != null) {
                        topCacheDao.upDateTopCache(topCacheData);
                    } else {
                        topCacheDao.insertTopCacheData(topCacheData);
                    }
                }


            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.postValue(null);
            }
        };

        TopRepository.getInstance().requestTopData(callBack, page, key, param, lastTime);

    }

    public void requestNav() {
        BaseCallBack<ApiResponse<JsonObject>> callBack = new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> data) {
                // Unlike the postValue calls elsewhere, this uses setValue, which LiveData allows
                // only on the main thread.
                liveJsonData.setValue(data.getData());
            }
        };
        TopRepository.getInstance().requestTopNav(callBack);

    }


}
