/*
 * Loads one page of a subscription tab's news and publishes it through LiveData. request passes
 * page, type and id to the shared repository. On success the response data is turned back into
 * JSON and parsed into CommonNewsBean items; on error null is posted, so observers must handle
 * null.
 */
package com.belbevik.component_subscibe.fragment;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

public class SubsFragmentModel extends BaseViewModel {

    public final MutableLiveData<List<CommonNewsBean>> mutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RankTitle>> rankListLiveData = new MutableLiveData<>();

    public void request(int page, String type,String id) {

        SubsFragmentRepository.instance().requestData(new BaseCallBack<ApiResponse>() {


            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                // Each response gets a fresh list holding only that page's items, so appending to
                // earlier pages is the observer's job.
                List<CommonNewsBean> commonNewsBeans = new ArrayList<>();
                AnalyUtils.analysisList(GsonUtils.toJson(response.getData()),commonNewsBeans);
                // postValue can be called from any thread, and the observers receive the value on
                // the main thread.
                mutableLiveData.postValue(commonNewsBeans);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                // Runs after the base error handling and signals to observers that this request
                // produced no items.
                mutableLiveData.postValue(null);
            }
        },page,type,id);
    }
}
