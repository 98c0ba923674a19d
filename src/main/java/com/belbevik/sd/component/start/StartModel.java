/*
 * Loads the launch configuration through StartRepository and exposes the result and a loading flag
 * as LiveData. onPreLoad sets the flag to true, and both success and error set it back to false.
 */
package com.belbevik.sd.component.start;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class StartModel extends BaseViewModel {
    public final MutableLiveData<LauncherBean> mutableLiveData = new MutableLiveData<>();
    public final UnPeekLiveData<String> cityData = new UnPeekLiveData<>();
    public final MutableLiveData<Boolean> loadMutableLiveData = new MutableLiveData<>();


    public void request(){
        BaseCallBack<ApiResponse<LauncherBean>> callBack = new BaseCallBack<ApiResponse<LauncherBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<LauncherBean> data) {
                // A success with no payload posts nothing, so observers keep any earlier bean and
                // only see loading end.
                if(data.getData()!=null){
                    mutableLiveData.postValue(data.getData());
                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A null bean tells observers the load failed.
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        };

        StartRepository.instance().request(callBack);
    }


}
