/*
 * Loads one snapshot's detail and its picture page through PaikeLiveRepository, and publishes each
 * result on its own live-data field. Both requests share loadMutableLiveData. Each sets it to true
 * when it starts and to false on error, so with two requests in flight the flag shows whichever
 * event came last. Because the replies are already typed as ApiResponse, a success posts the
 * unwrapped getData() value with no check of a status code.
 */
package com.belbevik.component_others.net;

import com.belbevik.component_others.bean.PaiKeDetailBean;
import com.belbevik.component_others.bean.PaikePicDetail;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class PaikeLiveViewModel extends BaseVideoViewModel {

    /**
     * Detail of a single snapshot, filled by request_paikeLives.
     */
    public final UnPeekLiveData<PaiKeDetailBean> mCommentData = new UnPeekLiveData<>();
    /**
     * Picture page of a single snapshot, filled by request_paikePics.
     */
    public final UnPeekLiveData<PaikePicDetail> mCommentPicsData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void request_paikeLives(String id) {
        PaikeLiveRepository.instance().request_paikeLives(id, new BaseCallBack<ApiResponse<PaiKeDetailBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<PaiKeDetailBean> response) {
                // getData() is posted as it is, so a reply with no data posts null to observers.
                mCommentData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void request_paikePics(String id) {
        PaikeLiveRepository.instance().request_paikePics(id, new BaseCallBack<ApiResponse<PaikePicDetail>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<PaikePicDetail> response) {
                mCommentPicsData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
