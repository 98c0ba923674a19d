/*
 * Serves Weex network requests as plain GETs on the shared HttpUtils.CLIENT. It then posts the
 * outcome to a main-thread Handler so listeners run on the UI thread.
 */
package com.eldero.android.extend;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.complat.http.HttpUtils;
import com.taobao.weex.adapter.IWXHttpAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

// Fetches what the Weex pages ask for with OkHttp, answering on the main thread
public class DefaultWXHttpAdapter implements IWXHttpAdapter {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void sendRequest(String url, OnHttpListener listener) {
        HttpUtils.CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports status -1 and no body, with the exception message as
                // the error.
                main.post(() -> listener.onHttpFinish(-1, null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read completely on OkHttp's thread before the post, and an absent
                // body becomes an empty array.
                byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                main.post(() -> listener.onHttpFinish(response.code(), body, response.isSuccessful() ? null : response.message()));
            }
        });
    }
}
