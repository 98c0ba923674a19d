/*
 * Loads float data for a page type through BaseFloatRepository and exposes it as LiveData.
 * requestFloats delivers into mCommentData and requestFloatsBig into mCommentData_big, and both
 * use the same repository request. Each request sets loadMutableLiveData to true in onPreLoad and
 * back to false on success or on error, so a failed call still clears the loading state.
 */
package com.belbevik.core.base;

import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Both request methods share one loading flag, so observers cannot tell which request it belongs
 * to. Success posts data and then posts false to the loading flag.
 */
public class BaseFloatViewModel extends BaseViewModel {

    public BaseFloatViewModel() {

    }
    public final UnPeekLiveData<FloatBean> mCommentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<FloatBean> mCommentData_big =new UnPeekLiveData<>();
    /**
     * Built through BaseViewModel.initLoadLiveData during field initialisation, so a subclass
     * override of that method runs before the subclass's own fields are set.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestFloats(String pageType) {
        BaseFloatRepository.instance().requestFloats(pageType, new BaseCallBack<ApiResponse<FloatBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<FloatBean> response) {
                mCommentData.postValue(response.getData());
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String error) {
                // Errors post no data, so the value LiveData keeps its previous value.
                loadMutableLiveData.postValue(false);
            }
        });
    }
    public void requestFloatsBig(String pageType) {
        BaseFloatRepository.instance().requestFloats(pageType, new BaseCallBack<ApiResponse<FloatBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<FloatBean> response) {
                mCommentData_big.postValue(response.getData());
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
