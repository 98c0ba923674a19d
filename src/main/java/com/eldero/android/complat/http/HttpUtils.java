/*
 * Shares one OkHttpClient among three ways to send a request. PostRequest and UploadRequest are
 * builders, custom() gives a Retrofit for services that take full URLs and return
 * Observable<String>, and enqueue runs a raw OkHttp request and delivers its outcome on the main
 * thread. In custom(), the call adapter takes the body type from the Observable's type argument,
 * and the converter turns that body into a String.
 */
package com.eldero.android.complat.http;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.http.request.UploadRequest;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class HttpUtils {

    /**
     * Allows 15 s to connect and 30 s per read; the same client serves custom() and enqueue.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(url);
    }

    // Retrofit for services whose methods take the whole url (@Url) and answer Observable<String>
    public static Retrofit custom() {
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .client(CLIENT)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Converts only String bodies, by reading the whole body text; for other
                        // types this returns null, so Retrofit needs another factory or fails to
                        // build the method.
                        return String.class.equals(type) ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        // Leaves return types other than Observable to other adapters.
                        if (getRawType(returnType) != Observable.class) {
                            return null;
                        }
                        // Observable<String> gives String, which then selects the String converter
                        // above.
                        Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, Observable<Object>>() {
                            @Override
                            public Type responseType() {
                                return body;
                            }

                            @Override
                            public Observable<Object> adapt(retrofit2.Call<Object> call) {
                                // The request runs synchronously on the subscribing thread at each
                                // subscription; clone() is needed because a Call executes only
                                // once.
                                return Observable.fromCallable(() -> {
                                    retrofit2.Response<Object> response = call.clone().execute();
                                    if (!response.isSuccessful() || response.body() == null) {
                                        // E.g. a 404 becomes an IOException reading "404 Not
                                        // Found" and reaches onError; a 2xx with no body fails the
                                        // same way.
                                        throw new IOException(response.code() + " " + response.message());
                                    }
                                    return response.body();
                                });
                            }
                        };
                    }
                })
                .build();
    }

    // Sends the request and hands the body text, or the failure, to the callback on the main thread
    public static void enqueue(Request request, RequestCallBack<String> callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry code -1, and a null exception message becomes the text
                // null.
                MAIN.post(() -> callback.onFail(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's thread before posting, so no body reading happens on the main
                // thread; a missing body becomes an empty string.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    MAIN.post(() -> callback.onSuccess(body));
                } else {
                    // Non-2xx answers report the HTTP code and status message, and the body read
                    // above is not passed on.
                    MAIN.post(() -> callback.onFail(response.code(), response.message()));
                }
            }
        });
    }
}
