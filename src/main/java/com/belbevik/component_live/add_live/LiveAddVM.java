/*
 * Wraps three calls on the shared LiveAddRepository instance and turns each callback into a posted
 * LiveData value for the screen to observe. ifAuth reports either the whole response or null,
 * addAuth reports the response data, and addLive reports only that it succeeded. The calls are
 * independent and share no state beyond the three LiveData fields.
 */
package com.belbevik.component_live.add_live;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class LiveAddVM extends BaseViewModel {

    public final UnPeekLiveData<String> mAuthLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mAddLiveData = new UnPeekLiveData<>();
    /**
     * Built to accept null, because the error path of ifAuth posts null to signal failure.
     */
    public final UnPeekLiveData<ApiResponse> mIfAuthLiveData = new UnPeekLiveData.Builder<ApiResponse>()
            .setAllowNullValue(true)
            .create();


    public void ifAuth(){
        LiveAddRepository.instance().ifAuth(new BaseCallBack<ApiResponse>() {
            @Override
            public void onError(String s) {
                mIfAuthLiveData.postValue(null);
            }

            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                mIfAuthLiveData.postValue(apiResponse);
            }
        });
    }

    public void addAuth(String realname,String card,String img){
        LiveAddRepository.instance().addAuth(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                mAuthLiveData.postValue(response.getData());
            }
        },realname,card,img);
    }

    public void addLive(String itemimg,String title){
        LiveAddRepository.instance().addLive(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                // An empty string is posted as a bare success signal; the response body is not
                // passed on.
                mAddLiveData.postValue("");
            }
        },itemimg,title);
    }
}
