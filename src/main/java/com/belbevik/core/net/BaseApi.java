/*
 * Builds the Retrofit instances behind ApiCore. It keeps one OkHttpClient, created on first use
 * and held in a static field, plus a Gson for conversion and a header interceptor that stamps
 * every call with app, device, organisation and login details. initRetrofit pairs that client with
 * the current BASE_URL, so callers set BASE_URL first and then call it. Cookies persist through a
 * jar backed by SPCookieStore.
 */
package com.belbevik.core.net;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.cookie.store.SPCookieStore;
import com.belbevik.core.net.gson.ResponseConverterFactory;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.LocationUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class BaseApi {

    /**
     * Mutable and shared; ApiCore's init_* methods set it right before initRetrofit under the
     * ApiCore class lock, so two of them cannot interleave and build against the wrong host.
     */
    public static String BASE_URL = ApiConstance.API_CORE;

    // whole-number doubles are written as integers
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            // Comparing with longValue() turns 3.0 into 3 and leaves 2.5 alone. NaN and the
            // infinities fail the test and stay doubles.
            if (src == src.longValue())
                return new JsonPrimitive(src.longValue());
            return new JsonPrimitive(src);
        }
    }).serializeNulls().disableInnerClassSerialization().create();
    public static final CookieJar COOKIE_JAR = new CookieJarImpl(new SPCookieStore(Utils.getApp()));
    /**
     * Read once when the class loads and reused in every header built later.
     */
    private static final String brand = RomUtils.getRomInfo().getName();

    private static final int CONNECT_OUT_TIME = 20;

    /**
     * Created on the first initRetrofit call and passed to every Retrofit built afterwards.
     */
    private static OkHttpClient okHttpClient;

    protected static Retrofit initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        if (okHttpClient == null) {
            okHttpClient = initHttpClient();
        }else {
            okHttpClient.newBuilder()
                    .addInterceptor(getHeaderInterceptor())
                    .build();
        }
        builder.client(okHttpClient);
        // baseUrl is parsed here, so each Retrofit keeps the host BASE_URL held at this moment,
        // even if BASE_URL changes later.
        builder.baseUrl(BASE_URL);
        return builder.addConverterFactory(ResponseConverterFactory.create(GSON)).build();
    }

    private static OkHttpClient initHttpClient() {
        Interceptor headerInterceptor = getHeaderInterceptor();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order added: headers and the e=1 parameter are
        // applied before ResponseDecryptInterceptor sees the request, while logging sits at
        // network level. The pool keeps up to five idle connections and drops each one after a
        // second of idleness.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_OUT_TIME, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(logging)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ResponseDecryptInterceptor())
                .cookieJar(COOKIE_JAR)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();
    }

    private static Interceptor getHeaderInterceptor() {
        // The CQ-AGENT JSON is built once, when the interceptor is created. The location and
        // network type it carries are therefore those at client creation, not at each request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os", "android");
        jsonObject.addProperty("brand", "" + brand);
        jsonObject.addProperty("imei", DeviceUtil.getDeviceId());
        jsonObject.addProperty("osversion", DeviceUtils.getSDKVersionName());
        jsonObject.addProperty("network", DeviceUtil.getAPNType());
        jsonObject.addProperty("version", AppUtils.getAppVersionName());
        jsonObject.addProperty("core", "2.1.2");
        AMapLocation aMapLocation = LocationUtils.getCurrentLocation();
        // Location fields are added only when a current fix exists; otherwise CQ-AGENT carries
        // just the device fields.
        if (aMapLocation != null) {
            jsonObject.addProperty("latLng", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
            jsonObject.addProperty("llCountry", aMapLocation.getCountry());
            jsonObject.addProperty("llProvince", aMapLocation.getProvince());
            jsonObject.addProperty("llCity", aMapLocation.getCity());
            jsonObject.addProperty("llDist", aMapLocation.getDistrict());
            jsonObject.addProperty("llAddress", aMapLocation.getAddress());
        }

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Version, orgid and token are read on every request, unlike the CQ-AGENT
                // snapshot.
                Request.Builder builder = request
                        .newBuilder()
                        .addHeader("version", AppUtils.getAppVersionName())
                        .addHeader("orgid", BaseApp.orgid)
                        .addHeader("User-Agent", request.header("User-Agent") + " chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName())
                        .addHeader("platform", "android")
                        .addHeader("imei", DeviceUtils.getAndroidID())
                        .addHeader("CQ-AGENT", jsonObject.toString());
                // With no logged-in user, the cq-token header is still sent, but empty.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    builder.addHeader("cq-token", BaseApp.getInstance().getUserEntity().getToken());
                } else {
                    builder.addHeader("cq-token", "");
                }
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                // addQueryParameter appends, so a URL that already has e ends up with a second
                // e=1.
                urlBuilder.addQueryParameter("e", "1");
                return chain.proceed(builder.url(urlBuilder.build()).build());
            }

        };
    }
}
