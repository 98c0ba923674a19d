/*
 * Sends a publish request through the shared PoliticsIwillRepository instance and reports the
 * outcome as one string on mCommentData. Both methods read the response's "code" field. A value of
 * 1 posts a fixed success message, and any other value posts the server's "errmsg" text.
 * releasePoliticsIwillNew also overrides onError to post the error message to the same LiveData,
 * so observers tell success from failure only by the text.
 */
package com.belbevik.component_politics.askPolitics.net;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;

public class PoliticsIwillViewModel extends BaseVideoViewModel {

    /**
     * Carries the success message, the server error text or, from releasePoliticsIwillNew, the
     * failure message.
     */
    public final MutableLiveData<String> mCommentData = new MutableLiveData<>();

    public void releasePoliticsIwill(String title, String body, String departmentid, String type, String city_id, String is_anonymous, String gallery, String cateId, String mold, String relateId, String isPrivate){
        PoliticsIwillRepository.instance().releasePoliticsIwill(title, body, departmentid, type, city_id, is_anonymous, gallery, cateId, mold, relateId, isPrivate, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // get returns null when the response has no "code" member, so the response must
                // include it before getAsInt can run.
                int dataCode = response.get("code").getAsInt();
                if (dataCode == 1){
                    // postValue lets the callback set the value from any thread, and observers
                    // receive it on the main thread.
                    mCommentData.postValue("发布成功！");
                }else {
                    String errorMsg = response.get("errmsg").getAsString();
                    mCommentData.postValue(errorMsg);
                }
            }
        });
    }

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

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentData.postValue(msg);
            }
        });
    }

}
