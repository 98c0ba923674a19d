package com.belbevik.component_politics.askPolitics.net;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;

/**
 * Publishes a user's submission and reports the outcome as one text in mCommentData: a fixed
 * success message or the server's errmsg.
 */
public class PoliticsIwillViewModel extends BaseVideoViewModel {

    public final MutableLiveData<String> mCommentData = new MutableLiveData<>();

    public void releasePoliticsIwill(String name, String title, String content, String phone, String sex, String cityId, String areaId, String attach, String ispublic, String isanon, String accesstoken){
        PoliticsIwillRepository.instance().releasePoliticsIwill(name, title, content, phone, sex, cityId, areaId, attach, ispublic, isanon, accesstoken, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // A "code" of 1 means the post was accepted; any other value sends the server's
                // errmsg text to observers.
                int dataCode = response.get("code").getAsInt();
                if (dataCode == 1){
                    mCommentData.postValue("发布成功！");
                }else {
                    String errorMsg = response.get("errmsg").getAsString();
                    mCommentData.postValue(errorMsg);
                }
            }
        });
    }

    /**
     * Same outcome handling as releasePoliticsIwill, but the fields come in one prepared
     * JsonObject.
     */
    public void releasePoliticsIwillNew(JsonObject obj){
        PoliticsIwillRepository.instance().releasePoliticsIwillNew(obj, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                int dataCode = response.get("code").getAsInt();
                if (dataCode == 1){
                    mCommentData.postValue("发布成功！");
                }else {
                    String errorMsg = response.get("errmsg").getAsString();
                    mCommentData.postValue(errorMsg);
                }
            }

            // Unlike the older overload, transport errors also reach mCommentData, so observers
            // get one text for every outcome.
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(msg);
            }
        });
    }

}
