/*
 * Holds LiveData for home video lists and details and fills it from HomeVideoRepository. Each
 * request method hands the repository a callback whose success branch posts the response data.
 * postValue lets that callback run on any thread while observers still receive the value on the
 * main thread.
 */
package com.belbevik.component_live.live.home_video;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class HomeVideoListViewModel extends BaseViewModel {

    public final MutableLiveData<List<HomeVideoDetail>> mHomeVideoListData = new MutableLiveData<>();

    public final MutableLiveData<HomeVideoDetail> mHomeVideoDetailData = new MutableLiveData<>();

    public final MutableLiveData<List<HomeVideoDetail>> mHomeVideoListFromIDData = new MutableLiveData<>();

    /**
     * 通过 id 请求视频列表
     */
    public void requestHomeVideoListDetailFromID(String id) {
        HomeVideoRepository
                .instance()
                .requestHomeVideoListDetailFromID(new BaseCallBack<ApiResponse<List<HomeVideoDetail>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<HomeVideoDetail>> listApiResponse) {
                        mHomeVideoListFromIDData.postValue(listApiResponse.getData());
                    }
                }, id);
    }

    /**
     * 通过 id 请求视频列表
     */
    public void requestHomeVideoListDetailFromID(String id, int page) {
        // Same as the one-argument form but passes page to the repository; results land in the
        // same LiveData, so an observer handles paged and unpaged lists the same way and cannot
        // tell them apart.
        HomeVideoRepository
                .instance()
                .requestHomeVideoListDetailFromID(new BaseCallBack<ApiResponse<List<HomeVideoDetail>>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<List<HomeVideoDetail>> listApiResponse) {
                        mHomeVideoListFromIDData.postValue(listApiResponse.getData());
                    }
                }, id, page);
    }

    public void request(String id) {
        HomeVideoRepository.instance().request(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
            }
        }, id);
    }
}
