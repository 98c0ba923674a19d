/*
 * Lets Retrofit interface methods return SDLiveData instead of Call. get accepts only SDLiveData
 * return types. adapt wraps the Call in a LiveData that enqueues the call the first time an
 * observer becomes active, then posts either the parsed body or an ErrorApiResponse that carries
 * the HTTP code or -1.
 */
package com.belbevik.core.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 把返回 SDLiveData&lt;ApiResponse&lt;T&gt;&gt; 的接口方法转成 LiveData；请求失败时发出 ErrorApiResponse
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != SDLiveData.class) {
            // Returning null tells Retrofit to try its other call adapter factories for this
            // method.
            return null;
        }
        // The type argument, for example ApiResponse<BaseADBean> for
        // SDLiveData<ApiResponse<BaseADBean>>, becomes the type the response converter parses.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<ApiResponse<Object>, SDLiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public SDLiveData<ApiResponse<Object>> adapt(Call<ApiResponse<Object>> call) {
                return new SDLiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // onActive runs each time the observer count goes from zero to one; the
                        // flag stops later reactivations from enqueuing the same Call again, which
                        // Retrofit rejects.
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<ApiResponse<Object>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                                    // A 2xx reply posts the converted body, which may be null; any
                                    // other status posts its HTTP code, such as 404.
                                    postValue(response.isSuccessful() ? response.body() : new ErrorApiResponse<>(response.code(), null));
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                                    // Network errors and exceptions thrown by the response
                                    // converter both arrive here, so both show up as -1 and can't
                                    // be told apart.
                                    postValue(new ErrorApiResponse<>(-1, null));
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
