/*
 * Builds a NetServer proxy for downloads, whose client reports progress through a
 * ProgressListener. Unlike BaseApi, each init call stores the listener and then creates a
 * brand-new OkHttpClient. The DownLoadInterceptor in that client is bound to the listener passed
 * in that same call. Requests carry the app's identity headers plus the login token under two
 * names, and results can be adapted to LiveData.
 */
package com.belbevik.core.net;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class BaseDownloadApi {

    public static String BASE_URL = ApiConstance.API_CORE;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableInnerClassSerialization().create();

    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(Utils.getApp()));

    private static final int CONNECT_OUT_TIME = 10;

    /**
     * Read only while initHttpClient runs; replacing it later does not affect clients already
     * built.
     */
    private static ProgressListener progressListener;

    private static NetServer api;

    public static NetServer init(ProgressListener progressListener) {
        // Must be set before initRetrofit, which builds the client that captures it.
        BaseDownloadApi.progressListener = progressListener;
        return api = initRetrofit().create(NetServer.class);
    }

    protected static Retrofit initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(initHttpClient());
        builder.baseUrl(BASE_URL);
        // Also adds a LiveData call adapter, which BaseApi's Retrofit does not.
        return builder.addConverterFactory(ResponseConverterFactory.create(GSON))
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient initHttpClient() {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // imei is sent empty here, whereas BaseApi sends the Android ID.
                Request.Builder builder = request
                        .newBuilder()
                        .addHeader("version", AppUtils.getAppVersionName())
                        .addHeader("orgid", BaseApp.orgid)
                        .addHeader("User-Agent", request.header("User-Agent") + " chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                        .addHeader("platform", "android")
                        .addHeader("imei", "");
                // Sends the login token as both cq-token and token, or both empty when nobody is
                // logged in.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    builder.addHeader("cq-token", BaseApp.getInstance().getUserEntity().getToken());
                    builder.addHeader("token", BaseApp.getInstance().getUserEntity().getToken());
                } else {
                    builder.addHeader("cq-token", "");
                    builder.addHeader("token", "");
                }
                return chain.proceed(builder.build());
            }

        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // HEADERS logging leaves bodies streaming; the token headers are redacted below.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // keep auth tokens out of the log output
        logging.redactHeader("cq-token");
        logging.redactHeader("token");

        // Only the connect timeout is set, so reads fall back to OkHttp's default. As a network
        // interceptor, DownLoadInterceptor runs once per network exchange, including each redirect
        // hop.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .addInterceptor(headerInterceptor)
                .addNetworkInterceptor(new DownLoadInterceptor(progressListener))
                .cookieJar(COOKIE_JAR)
                .build();
    }
}
