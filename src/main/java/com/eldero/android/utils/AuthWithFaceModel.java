/*
 * Runs a face verification in two steps: requestAlipayFace asks the server for a verification
 * session for a name and ID-card number, and a successful reply starts the Alipay SDK on the held
 * activity with the session's url and certifyId. The SDK's response map gets the certifyId added
 * and goes to the result listener. A reply whose "result" is the text "false", an unparsable reply
 * or a failed request goes to the error listener instead. Both listeners are called without a null
 * check, so neither may be null.
 */
package com.eldero.android.utils;

import android.app.Activity;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.utils.RequestParamsUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Face verification: the platform hands out the Alipay verification for a person, the Alipay SDK runs it
public class AuthWithFaceModel {

    /**
     * Receives the SDK's response map with the session's certifyId added, so the caller can refer
     * to this verification afterwards.
     */
    public interface OnResultListener {
        void onResult(Map<String, String> result);
    }

    public interface OnErrorListener {
        void onError(int code, String msg);
    }

    private final Activity activity;

    public AuthWithFaceModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once; the outcome arrives later through one of the listeners.
     */
    public void authWithFace(String name, String cardid, OnResultListener resultListener, OnErrorListener errorListener) {
        RequestParamsUtils.requestAlipayFace(name, cardid, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Only the literal text "false" counts as a refusal; a missing "result" reads
                    // as "" and goes on to start the SDK.
                    if ("false".equals(object.optString("result"))) {
                        errorListener.onError(-1, object.optString("msg"));
                        return;
                    }
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("url", object.optString("data"));
                    params.put("certifyId", object.optString("certifyId"));
                    params.put("bizcode", "FACE_SDK");
                    ServiceFactory.build().startService(activity, params, response -> {
                        // The certifyId is taken from the server's reply, not from the SDK, so the
                        // result carries the id the session was issued under.
                        response.put("certifyId", object.optString("certifyId"));
                        resultListener.onResult(response);
                    });
                } catch (JSONException e) {
                    // Only a reply that is not valid JSON lands here; it gets a fixed message and
                    // code -1, the same code as a refusal.
                    errorListener.onError(-1, "获取支付宝地址失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Request failures pass their own code and message through unchanged.
                errorListener.onError(code, msg);
            }
        });
    }
}
