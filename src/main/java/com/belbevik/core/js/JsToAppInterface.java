/*
 * Receives the page's postMessage calls as a JSON array string, keeps its first element only when
 * that element has a primitive "api" other than the ready signal, and hands that object to the
 * registered listener on the UI thread.
 */
package com.belbevik.core.js;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 封装js交互@JavascriptInterface
 */

public class JsToAppInterface {

    private static final String TAG = "JsToApp";


    private OnPostMessageListener listener;


    @android.webkit.JavascriptInterface
    public void postMessage(String s) {
        Log.e(TAG, "postMessage==" + s);
        try {
            JsonArray jsonArray = GsonUtils.fromJson(s, JsonArray.class);
            if (jsonArray.size() == 0) return;
            JsonObject data = jsonArray.get(0).getAsJsonObject();
            // A message without a primitive api is logged and dropped.
            if (!data.has("api") || !data.get("api").isJsonPrimitive()) {
                Log.e(TAG, "postMessage: api null");
                return;
            }
            String api = data.get("api").getAsString();
            if (JsToAndroidRoute.READY_JS.equals(api)) {
                //js初始化完成
                return;
            }
            // The listener must be set before the page posts anything. It is read when the
            // runnable runs on the UI thread, outside this try block.
            ThreadUtils.runOnUiThread(() -> {
                listener.postMessage(data);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPostMessageListener(OnPostMessageListener listener) {
        this.listener = listener;
    }

    interface OnPostMessageListener {
        void postMessage(JsonObject data);
    }
}
