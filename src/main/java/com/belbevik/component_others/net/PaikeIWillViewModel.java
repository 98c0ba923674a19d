/*
 * Publishes a snapshot post and reports the outcome through two live-data fields. uploadPaikes
 * passes the form values to PaikeIWillRepository. The callback sets the loading flag to true when
 * the request starts and to false on error. On a reply it posts a message: a fixed success text
 * when "code" is 1, otherwise the server's "errmsg".
 */
package com.belbevik.component_others.net;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class PaikeIWillViewModel extends BaseVideoViewModel {

    /**
     * Carries the message text to show after publishing, not theme data.
     */
    public final UnPeekLiveData<String> mCommentDataTheme = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void uploadPaikes(String title, String addr, String addrDetail, String lat, String lng,
                             String gallery, String type, String content, String cateid) {
        PaikeIWillRepository.instance().uploadPaikes(title, addr, addrDetail, lat, lng, gallery, type, content, cateid, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject response) {
                // The reply must have a numeric "code"; 1 means the post was accepted.
                int code = response.get("code").getAsInt();
                if (code == 1) {
                    mCommentDataTheme.postValue("发布成功！");
                } else {
                    // For any other code, for example 0, the server's "errmsg" string is shown to
                    // the user as it is.
                    String errmsg = response.get("errmsg").getAsString();
                    mCommentDataTheme.postValue(errmsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
