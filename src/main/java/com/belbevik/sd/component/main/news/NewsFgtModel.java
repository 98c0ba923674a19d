/*
 * Exposes the results of two network requests as observable values. request loads the channel list
 * for an app code into mutableLiveData, and requestConfig loads the base configuration into
 * baseConfigData and its search placeholder into keyWordLiveData. Both share loadMutableLiveData,
 * which is set true when a request starts and false when it ends, on success or on error.
 */
package com.belbevik.sd.component.main.news;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFgtModel extends BaseViewModel {
    /**
     * Null values are allowed so that the error paths can post null to mark a failed load.
     */
    public final UnPeekLiveData<ApiResponse> mutableLiveData = new UnPeekLiveData.Builder<ApiResponse>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<String> keyWordLiveData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<JSONObject> baseConfigData = new UnPeekLiveData.Builder<JSONObject>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();


    /**
     * On error the response value becomes null and loading ends, so observers must handle a null
     * response.
     */
    public void request(String appCode){
        NewsFgtRepository.instance().request(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse body) {
                mutableLiveData.postValue(body);
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                Log.e("error",error);
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, appCode);
    }

    public void requestConfig(){
        NewsFgtRepository.instance().requestConfig(new BaseCallBack<ApiResponse>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse body) {
                try {
                    Log.e("qwh","JSONObject body" + body.toString());
                    // Turns the response data into JSON text with Gson and then parses that text
                    // into a JSONObject.
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(body.getData()));
                    Log.e("qwh","body===" + body.toString());
                    // Posted before search_placeholder is read, so if that key is missing
                    // getString throws: the config is still delivered but the keyword is not.
                    baseConfigData.postValue(jsonObject);
                    keyWordLiveData.postValue(jsonObject.getString("search_placeholder"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try block, so loading ends even when parsing fails.
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                Log.e("error",error);
                keyWordLiveData.postValue(null);
                baseConfigData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
