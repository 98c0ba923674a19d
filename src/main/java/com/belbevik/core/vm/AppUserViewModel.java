/*
 * Holds user-related LiveData streams and runs the verification-code request, turning the
 * repository's JsonObject reply into a codeLiveData post: the reply's data string on code 1, or
 * null after an error.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class AppUserViewModel extends ViewModel {

    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData.Builder<UserEntity>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<UserEntity> updateUserLiveData = new UnPeekLiveData.Builder<UserEntity>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData finishLiveData = new UnPeekLiveData.Builder<>()
            .setAllowNullValue(true)
            .create();

    /**
     * Built to allow null, which onError posts after a failed request.
     */
    public final UnPeekLiveData<String> codeLiveData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    public void sendCodeNew(String phone, String tokenCode, String code) {
        // The third argument is sent to the repository as the codeKey parameter.
        AppUserRepository.getInstance().sendCodeNew(
                phone,
                tokenCode,
                code,
                new BaseCallBack<JsonObject>() {

                    @Override
                    public void onSdSuccess(JsonObject data) {
                        int resultCode = data.get("code").getAsInt();
                        String msg = data.get("data").getAsString();
                        // Any code other than 1 posts nothing, so observers waiting on
                        // codeLiveData get no event for that reply.
                        if (resultCode == 1) {
                            codeLiveData.postValue(msg);
                        }
                    }

                    @Override
                    public void onError(String desc) {
                        // The base handling runs first, then the description is shown as a short
                        // toast.
                        super.onError(desc);
                        ToastUtils.showShort(desc);
                        codeLiveData.postValue(null);
                    }

                });
    }

}
