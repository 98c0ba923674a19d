/*
 * Runs Retrofit calls asynchronously through one shared instance and routes each result to a
 * BaseCallBack. requestData calls onPreLoad first, then enqueues the call. A successful HTTP
 * response is checked by body type: a Gson JsonObject by its "code" field, an ApiResponse by
 * getStatus(), and any other body goes straight to onSuccess. Business errors and HTTP errors both
 * reach onError and are also shown as a short toast.
 */
package com.belbevik.core.js;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebRepository {
    private static final WebRepository COMMON_REPOSITORY = new WebRepository();
    public static WebRepository instance(){
        return COMMON_REPOSITORY;
    }

    public void requestWebJs(BaseCallBack<Response> callBack, RouteBean.Data data){

    }
    public <T> void requestData(Call<T> call, final BaseCallBack<T> callBack) {
        callBack.onPreLoad();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if(response.isSuccessful()){
                    if(response.body() instanceof JsonObject){
                        // A missing or non-primitive "code" leaves status at 0, so that body is
                        // treated as an error. For example, {"code":1} succeeds, while {"code":-1}
                        // or {} does not.
                        int status=0;
                        JsonObject body= (JsonObject) response.body();
                        if (body.get("code")!=null&&body.get("code").isJsonPrimitive()) {
                            status=body.get("code").getAsInt();
                        }
                        if (status != 0&&status!=-1) {
                            callBack.onSuccess(response.body());
                        }else{
                            if (body.get("errmsg")!=null&&body.get("errmsg").isJsonPrimitive()){
                                String errMsg=body.get("errmsg").getAsString();
                                callBack.onError(errMsg);
                                ToastUtils.showShort(errMsg);
                            }else{
                                // Without a primitive errmsg only this fixed toast is shown, and
                                // onError is not called.
                                ToastUtils.showShort("errMsg为空");
                            }
                        }
                    }else if(response.body() instanceof ApiResponse){
                        ApiResponse body = (ApiResponse) response.body();
                        int status = body.getStatus();
                        if (status != 0&&status!=-1) {
                            callBack.onSuccess(response.body());
                        } else {
                            callBack.onError(body.getMsg());
                            ToastUtils.showShort(body.getMsg());
                        }
                    }else{
                        callBack.onSuccess(response.body());
                    }
                }else{
                    callBack.onError(response.message());
                    ToastUtils.showShort(response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network or conversion failures reach onError with the fixed text "error" and no
                // toast.
                t.printStackTrace();
                callBack.onError("error");
            }
        });
    }
}
