/*
 * Runs Retrofit calls asynchronously and routes each outcome to a BaseCallBack. onPreLoad is
 * called synchronously before enqueue, onSuccess receives the body on an HTTP success, and onError
 * receives a message otherwise. Successful ApiResponse results can also toast the points and coins
 * earned, and HTTP errors are toasted. Transport and parsing failures are logged and reported to
 * TCAgent together with the request URL.
 */
package com.belbevik.core.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.gson.ResultException;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseRepository {
    protected boolean showScore = false;

    public <T> void requestData(Call<T> call, BaseCallBack<T> callBack) {
        // Defaults to showing the reward toast.
        requestData(call, callBack, true);
    }

    public <T> void requestData(Call<T> call, BaseCallBack<T> callBack, boolean showScore) {
        callBack.onPreLoad();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    T t = response.body();
                    // Called before the reward check, so a missing score only skips the toast; a
                    // success with no body passes null and skips the toast too.
                    callBack.onSuccess(t);
                    if (showScore && t instanceof ApiResponse) {
                        ApiResponse.Score score = ((ApiResponse) t).getScore();
                        if (score == null) {
                            return;
                        }
                        // Example: score 5 and coin 3 give "获得5积分,3金币"; score 0 and coin 3 give
                        // "获得3金币"; when both are zero nothing is shown.
                        if (score.getScore() > 0 || score.getCoin() > 0) {
                            ToastUtils.showShort("获得" + (score.getScore() > 0 ? score.getScore() + "积分" : "") +
                                    (score.getCoin() > 0 ? (score.getScore() > 0 ? "," : "") + score.getCoin() + "金币" : ""));
                        }
                    }
                } else {
                    // onError receives the HTTP reason phrase, which may be empty; in that case
                    // the toast falls back to the status code, for example "code:500".
                    callBack.onError(response.message());
                    if (TextUtils.isEmpty(response.message())) {
                        ToastUtils.showShort("code:" + response.code());
                    } else {
                        ToastUtils.showShort(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable e) {
                e.printStackTrace();
                TCAgent.onError(Utils.getApp(), e);
                Map<String, Object> map = new HashMap<>();
                map.put("url", call.request().url().toString());
                if (e instanceof ResultException) {
                    ResultException exception = (ResultException) e;
                    // 登录失效时清除本地用户
                    if (exception.getErrorCode() == 50005) {
                        UserDatabase.getInstance().getUserDao().deleteAll();
                        BaseApp.getInstance().setUserEntity(null);
                    }
                    map.put("error", exception.toString());
                    callBack.onError(exception.getErrmsg());
                } else {
                    // Failures other than ResultException give the callback only the fixed text
                    // "error", while the real message goes into the analytics map.
                    callBack.onError("error");
                    map.put("error", e.getMessage());
                }
                TCAgent.onEvent(Utils.getApp(), "request_url", "label", map);
            }
        });
    }

}
