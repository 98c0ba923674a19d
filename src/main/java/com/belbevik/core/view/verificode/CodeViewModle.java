/*
 * Turns slide-code server replies into LiveData for a UI to observe. getSlideCodeMessage parses
 * the reply's data object into a SlideCodeBean on slideCodeData. vertifySlideCodeMessage posts a
 * form and publishes the returned token on vertifyData, where an empty string means failure. Both
 * set loadMutableLiveData to true before the request and set it to false only on error.
 */
package com.belbevik.core.view.verificode;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.lang.reflect.Type;

import okhttp3.FormBody;

public class CodeViewModle extends BaseViewModel {
    public final UnPeekLiveData<SlideCodeBean> slideCodeData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> vertifyData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public CodeViewModle() {
    }

    public void getSlideCodeMessage() {
        CodeRepository.instance().getSlideCodeMessage(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                try {
                    // Only the nested data object is handed to Gson; a missing or non-object data
                    // field throws and is logged, so slideCodeData is not posted.
                    String json_data = data.get("data").getAsJsonObject().toString();
                    Type type = new TypeToken<SlideCodeBean>() {
                    }.getType();
                    SlideCodeBean slideCodeMessage = new Gson().fromJson(json_data, type);
                    slideCodeData.postValue(slideCodeMessage);
                }catch (Exception e){
                    Log.e("111",e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                loadMutableLiveData.postValue(false);
            }
        });

    }

    public void vertifySlideCodeMessage(String verifyData, String appid) {
        FormBody requestBody = new FormBody.Builder()
                .add("verifyData", verifyData)
                .add("appid", appid)
                .build();
        CodeRepository.instance().vertifySlideCodeMessage(requestBody, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject data) {
                // Code 1 counts as success; any other code posts an empty string, which observers
                // read as a failed check.
                int code = data.get("code").getAsInt();
                if(code == 1){
                    String vertify = data.get("data").getAsString();
                    vertifyData.postValue(vertify);
                }else {
                    vertifyData.postValue("");
                }

            }

            @Override
            public void onError(String msg) {
                // Errors also post an empty string, so the dialog treats a network failure like a
                // wrong slide.
                vertifyData.postValue("");
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
