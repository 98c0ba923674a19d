/*
 * Fetches the gift list and sends gifts through LiveRepository. Fetched data is exposed as
 * LiveData for the screen to observe.
 */
package com.belbevik.component_live.live.present;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ToastUtils;

/**
 * The live gifts and sending one
 */
public class LivePresentViewModel extends BaseViewModel {

    /**
     * gifts and the user's points (score)
     */
    public final MutableLiveData<ApiResponse> mLiveShopListData = new MutableLiveData<>();

    /**
     * Posts the whole response with postValue, which may be called from a background thread.
     * Observers receive it on the main thread.
     */
    public void dataShop(int liveId) {
        LiveRepository.instance().requestData(ApiLive.getInstance().requestPresentData(), new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                mLiveShopListData.postValue(response);
            }
        });
    }

    /**
     * Gift id and count are passed as strings. On failure, the server message is shown as a short
     * toast.
     */
    public void sendPresent(String liveId, String giftId, String num) {
        LiveRepository.instance().requestData(ApiLive.getInstance().sendPresent(liveId, giftId, num), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
