/*
 * Holds two LiveData streams for ranking pages and fills them from network calls made through the
 * shared repository. Each request posts its result when its callback fires, so observers see a
 * parsed list, or null after an error. postValue delivers on the main thread, and if several
 * values are posted before delivery, only the last reaches observers.
 */
package com.belbevik.component_subscibe.rank;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;

import java.util.ArrayList;
import java.util.List;

public class RankSubsFragmentModel extends BaseViewModel {
    public final MutableLiveData<List<CommonNewsBean>> mutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RankTitle>> rankListLiveData = new MutableLiveData<>();

    /**
     * Requests a page of news by type and subcategory; the error path posts null so an observer
     * can tell a failure from an empty list.
     */
    public void request(int page, String type, String subcateid) {
        RankSubsFragmentRepository.instance().requestData(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                ArrayList<CommonNewsBean> newsBeans = new ArrayList<>();
                // The data is turned back into JSON text and parsed by AnalyUtils into newsBeans,
                // so the posted list holds whatever that parser appended.
                AnalyUtils.analysisList(GsonUtils.toJson(response.getData()), newsBeans);
                mutableLiveData.postValue(newsBeans);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        }, page, type, subcateid);
    }

    public void requestRankList(String rankId, int page, int pageSize) {
        RankSubsFragmentRepository.instance().requestRankList(new BaseCallBack<ApiResponse<BaseSubBean>>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse<BaseSubBean> response) {
                // With no data body nothing is posted, so the observer keeps its last value and
                // gets no callback for this request.
                if (response.getData() == null) {
                    return;
                }
                // The loosely typed entries become RankTitle objects here.
                List<RankTitle> rankTitles = response.getData().getInfos(RankTitle.class);
                rankListLiveData.postValue(rankTitles);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                rankListLiveData.postValue(null);
            }
        }, rankId, page, pageSize);
    }
}
