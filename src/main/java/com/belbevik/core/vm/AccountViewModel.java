/*
 * Sends an account subscribe request through the shared AccountSubscribeRepository and publishes
 * the integer "state" field of the reply to accountLiveData for observers.
 */
package com.belbevik.core.vm;

import com.google.gson.JsonObject;
import com.belbevik.core.base.AccountSubscribeRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class AccountViewModel extends BaseViewModel {

    public final UnPeekLiveData<Integer> accountLiveData = new UnPeekLiveData<>();

    public void subscribeAccount(String id, int type) {
        AccountSubscribeRepository.getInstance().subscribe(id, type, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> data) {
                // A reply without data posts nothing, so observers see no change rather than a
                // default state.
                if (null != data.getData()) {
                    int state = data.getData().get("state").getAsInt();
                    accountLiveData.postValue(state);
                }
            }

        });
    }

}
