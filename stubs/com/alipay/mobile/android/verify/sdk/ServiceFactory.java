package com.alipay.mobile.android.verify.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay face-verification SDK (not served; a verification service is not rebuilt
 * here): no face is scanned, and every verification answers that it did not pass (resultStatus
 * 4000, the SDK's "system error"), on the main thread.
 */
public class ServiceFactory {

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Context context, JSONObject params, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "4000");
        response.put("certifyId", params.getString("certifyId"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
    }
}
