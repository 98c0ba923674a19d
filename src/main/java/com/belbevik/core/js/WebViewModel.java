/*
 * Turns a route request from a web page into an HTTP call and posts the outcome to observers.
 * requestWebJs reads the route's url and option object, builds headers from a cached common set
 * plus per-request overrides, and picks the method. It then attaches query parameters, a JSON body
 * or a multipart form and enqueues the call. The callback wraps each outcome as a retrofit
 * Response keyed by its route and posts it to webJSData from the network thread. The common
 * headers are built once per view model and reused for every later request.
 */
package com.belbevik.core.js;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RomUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.JSONUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Response;

public class WebViewModel extends BaseViewModel {

    /**
     * Filled on the first getCommonHeaders call and never rebuilt, so the token and device values
     * captured then are sent for the life of this view model.
     */
    private Headers.Builder commonHeadersBuilder;
    /**
     * Each emission is a fresh one-entry map from the route to its response, so an observer can
     * tell which request a reply belongs to.
     */
    public final MutableLiveData<ArrayMap<RouteBean, Response>> webJSData = new MutableLiveData<>();
    /**
     * Static, so the ROM name is read once when the class loads.
     */
    private static final String brand = RomUtils.getRomInfo().getName();

    public WebViewModel() {
    }

    /**
     * Exceptions while preparing the request are printed and swallowed, so nothing is posted for
     * them; only an enqueued call leads to a webJSData value.
     */
    public void requestWebJs(RouteBean routeBean) {

        try {
            RouteBean.Data data = routeBean.getData();
            String json = JSONUtils.toJson(data.getOption());
            JSONObject jsonObject = new JSONObject(json);
            String url = data.getUrl();
            // A url with no "http" anywhere is treated as relative, e.g. "/user/info" becomes
            // API_JS_URL + "/user/info".
            if (!url.contains("http")) {
                url = ApiConstance.API_JS_URL + data.getUrl();
            }
            // An explicit "method" wins; otherwise a "post" or "body" key means POST, else GET.
            // Only the exact string "GET" takes the query branch below; any other value is sent
            // with a body.
            String method;
            if (jsonObject.has("method")) {
                method = jsonObject.getString("method");
            } else if (jsonObject.has("post") || jsonObject.has("body")) {
                method = "POST";
            } else {
                method = "GET";//默认为get
            }
            // build().newBuilder() works on a copy, so the per-request set calls below leave the
            // cached common headers untouched.
            Headers.Builder headers = getCommonHeaders().build().newBuilder();
            if (jsonObject.has("header")) {
                JSONObject headerJson = jsonObject.getJSONObject("header");
                Iterator<String> keys = headerJson.keys();
                String value, key;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = headerJson.getString(key);
                    // set replaces any header of the same name, so page headers override common
                    // ones such as version or cq-token.
                    headers.set(key, value);
                }
            }
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // At level NONE this interceptor logs nothing.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .build();
            Request.Builder builder = new Request.Builder()
                    .headers(headers.build())
                    .url(url);
            if (method.equals("GET")) {
                // Query parameters are added only when a "get" entry exists and the url parses;
                // otherwise the url is sent as given.
                if (jsonObject.has("get")) {
                    HttpUrl httpUrl = HttpUrl.parse(url);
                    if (httpUrl != null) {
                        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                        builder.url(getMapForJson(jsonObject.getString("get"), urlBuilder));
                    }

                }
            } else {
                Option option = GsonUtils.fromJson(json, Option.class);

                // A "body" string wins and is sent as JSON; otherwise the "post" entry becomes a
                // multipart form, and if that fails uploadFile returns null.
                RequestBody requestBody = option.getBody() != null ? RequestBody.create(option.getBody(),
                        MediaType.parse("application/json; charset=utf-8")) : uploadFile(jsonObject);
                builder.method(method, requestBody);
            }
            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ArrayMap<RouteBean, Response> arrayMap = new ArrayMap<>();
                    // Any transport failure is reported the same way, as status 500 with an empty
                    // body.
                    arrayMap.put(routeBean, Response.error(500, ResponseBody.create("", null)));
                    webJSData.postValue(arrayMap);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            // A successful response with a null body posts nothing.
                            if (body != null) {
                                String string = body.string();
                                ArrayMap<RouteBean, Response> arrayMap = new ArrayMap<>();
                                arrayMap.put(routeBean, Response.success(string));
                                webJSData.postValue(arrayMap);
                            }
                        } else {
                            ArrayMap<RouteBean, Response> arrayMap = new ArrayMap<>();
                            // Non-2xx responses keep the raw body and the original response for
                            // the observer.
                            arrayMap.put(routeBean, Response.error(response.body(), response));
                            webJSData.postValue(arrayMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Headers.Builder getCommonHeaders() {
        if (commonHeadersBuilder == null) {
            commonHeadersBuilder = new Headers.Builder();
            commonHeadersBuilder.set("version", AppUtils.getAppVersionName());
            commonHeadersBuilder.set("orgid", BaseApp.orgid);
            // E.g. orgid "12", package "a.b" and version "1.0" give "chuangqi.o.12.a.b/1.0".
            commonHeadersBuilder.set("User-Agent", "chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName());
            JsonObject agent = new JsonObject();
            agent.addProperty("os", "android");
            agent.addProperty("brand", brand + "");
            agent.addProperty("imei", DeviceUtils.getAndroidID());
            agent.addProperty("osversion", DeviceUtils.getSDKVersionName());
            agent.addProperty("network", DeviceUtil.getAPNType());
            agent.addProperty("version", AppUtils.getAppVersionName());
            agent.addProperty("core", "2.1.2");
            // CQ-AGENT carries the device details as one JSON string.
            commonHeadersBuilder.set("CQ-AGENT", agent.toString());
            UserEntity data;
            // The token is added only if a user is present when the headers are first built.
            if ((data = BaseApp.getInstance().getUserEntity()) != null) {
                commonHeadersBuilder.set("cq-token", data.getToken());
            }
            commonHeadersBuilder.set("e", "1");
        }
        return commonHeadersBuilder;
    }

    /**
     * Primitive entries of "post" become text fields; other entries must be objects with "path"
     * and "type" and become file parts. Any exception discards the whole form and yields null.
     */
    private MultipartBody uploadFile(JSONObject jsonObject) {
        try {
            String post = jsonObject.getString("post");
            JSONObject postJson = new JSONObject(post);
            Iterator<String> keys = postJson.keys();
            String value, key;
            MultipartBody.Builder imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            while (keys.hasNext()) {
                key = keys.next();
                value = postJson.get(key).toString();
                // Skips JSON null, whose string form is "null", and also a literal "null" string.
                if (value.equals("null"))
                    continue;
                if (postJson.get(key) instanceof Number || postJson.get(key) instanceof String || postJson.get(key) instanceof Boolean) {
                    imgBuilder.addFormDataPart(key, value);
                } else {
                    // E.g. {"avatar":{"path":"/sdcard/a.png","type":"image/png"}} gives a part
                    // named avatar with file name a.png; an empty path skips the entry.
                    JSONObject fileJson = new JSONObject(postJson.get(key).toString());
                    String path = fileJson.getString("path");
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        RequestBody fileBody = RequestBody.create(file, MediaType.parse(fileJson.getString("type")));
                        imgBuilder.addFormDataPart(key, file.getName(), fileBody);
                    }
                }
            }

            return imgBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    /**
     * Appends each non-null entry as a query parameter after any existing ones, e.g.
     * {"page":2,"q":"x"} adds page=2&q=x.
     */
    public static HttpUrl getMapForJson(String jsonStr,HttpUrl.Builder url){
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value =jsonObject.get(key).toString();
                if (value.equals("null"))
                    continue;
                url.addQueryParameter(key, value);
            }
            return url.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        // On a parse error the url comes back with whatever parameters were added before the
        // failure.
        return url.build();
    }
}
