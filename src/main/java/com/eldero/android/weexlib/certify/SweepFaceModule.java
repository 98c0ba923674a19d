/*
 * Runs a face-verification flow for a name and ID number sent from Weex JavaScript and reports the
 * outcome to the caller. The callback is kept in a field so the asynchronous result and error
 * listeners can reach it through onSweepFaceResult and onSweepFaceError. A later call replaces
 * that field, so a result arriving after it goes to the newer callback.
 */
package com.eldero.android.weexlib.certify;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.utils.AuthWithFaceModel;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class SweepFaceModule extends WXModule {

    private JSCallback callback;

    @JSMethod
    public void authWithFace(String data, final JSCallback callback) {

        try {
            this.callback = callback;

            if (mWXSDKInstance.getContext()==null)return;
            JSONObject jsonObject = JSONObject.parseObject(data);
            String name = jsonObject.getString("name");
            String idcard = jsonObject.getString("idcard");

            Activity mContext = (Activity)mWXSDKInstance.getContext();
            AuthWithFaceModel mAuthWithFaceModel = new AuthWithFaceModel(mContext);


            // The first listener maps resultStatus to a reply: only "9000" counts as success and
            // passes certifyId, while "4000", "6001", "6002" and any other value send an error
            // with a fixed message. The second listener forwards the library's own message as an
            // error.
            mAuthWithFaceModel.authWithFace(name, idcard, map -> {
                String resultStatus = map.get("resultStatus");
                switch (resultStatus) {
                    case "4000":
                        onSweepFaceError("系统异常");
                        break;
                    case "6001":
                        onSweepFaceError("您已取消扫脸");
                        break;
                    case "6002":
                        onSweepFaceError("网络异常");
                        break;
                    case "9000":
                        onSweepFaceResult(map.get("certifyId"));
                        break;
                    default:
                        onSweepFaceError("扫脸异常");
                }
            }, (code, msg) -> onSweepFaceError(msg));
        } catch (JSONException e) {
            // A parse failure is only logged, and the callback gets no reply.
            e.printStackTrace();
        }
    }

    protected void onSweepFaceResult(String certifyId) {
        if (callback != null) {
            callback.invoke(ElderoCallback.success(certifyId, "扫脸成功"));
        }
    }

    protected void onSweepFaceError(String msg) {
        if (callback != null) {
            callback.invoke(ElderoCallback.error(msg));
        }
    }

}
