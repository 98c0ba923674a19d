/*
 * Supplies LiveFragment with two streams: the category tabs and the rooms listed under a category.
 * Each request goes through the shared LiveFgtRepository, and its callback posts the parsed result
 * into a LiveData field, so observers receive results on the main thread after the network call
 * returns.
 */
package com.belbevik.component_live.live;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;

import java.util.List;

public class LiveFgtViewModel extends BaseViewModel {

    public final MutableLiveData<List<ChannelData>> mLiveListData = new MutableLiveData<>();

    public final MutableLiveData<List<LiveListDetailBean>> mLiveListFragmentData = new MutableLiveData<>();


    /**
     * 请求获取直播列表
     */
    public void requestLiveTab() {
        LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                mLiveListData.postValue(response.getData());
            }
        });
    }


    /**
     * 请求获取直播间
     *
     * @param page
     */
    public void requestLiveListDetail(int page, String cateId) {
        // An empty subCateId is forwarded, matching the repository overload.
        requestLiveListDetail(page,cateId,"");
    }

    /**
     * 请求获取直播间
     *
     * @param page
     */
    public void requestLiveListDetail(int page, String cateId, String subCateId) {
        LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onError(String s) {
                // A failed page posts null, so observers of mLiveListFragmentData must treat null
                // as an error rather than an empty page.
                mLiveListFragmentData.postValue(null);
            }

            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // The untyped response data is serialized back to JSON and its "infos" array is
                // parsed into beans; for example, data {"infos":[{...},{...}]} yields a two-item
                // list.
                List<LiveListDetailBean> data = JSONUtils.requestList(
                        JSONUtils.toJson(apiResponse.getData()),
                        "infos",
                        new TypeToken<List<LiveListDetailBean>>() {
                        });
                mLiveListFragmentData.postValue(data);
            }
        }, page, cateId,subCateId);
    }
}
