/*
 * Posts a reply through JourReplyRepository and turns the JsonObject result into a single message
 * string on mCommentData for display.
 */
package com.belbevik.core.vm;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.JourReplyRepository;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class JourReplyViewModel extends BaseViewModel {

    public final UnPeekLiveData<String> mCommentData = new UnPeekLiveData<>();

    public void releaseJournaReply(String sid, String content) {
        JourReplyRepository.instance().releaseJournaReply(sid, content, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject data) {
                int code = data.get("code").getAsInt();
                // Code 1 posts a fixed success text, and any other code posts the server's errmsg
                // string instead, so both outcomes arrive as text on the same stream.
                if (code == 1) { // 成功
                    mCommentData.postValue("回复成功！");
                } else {
                    String msg = data.get("errmsg").getAsString();
                    mCommentData.postValue(msg);
                }
            }
        });
    }
}
