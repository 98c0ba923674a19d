/*
 * Weex module that gives JavaScript two native network calls; each takes a JSON string and answers
 * a JSCallback. request copies url, data, header and type into fields, and postRequest turns them
 * into maps and sends a GET or POST through HttpUtils. requestJPaaS builds a parameter map, calls
 * JPaaSRequest.createSigh with it, and then passes that result with the same map to
 * JPaaSRequest.gateway. Both paths hand a successful response to js as a Map when it parses, and
 * as the raw string otherwise. Input that is not valid JSON is only logged, and the callback is
 * not called.
 */
package com.eldero.android.weexlib.request;

import com.alibaba.fastjson.JSON;
import com.eldero.android.complat.api.RequestService;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.eldero.android.complat.jpaas.ConstantNew;
import com.eldero.android.complat.jpaas.JPaaSRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe JS原生交互模块
 * @function 用于js请求原生网络操作
 */
public class RequestModule extends WXModule {

    // 网络请求地址
    private String url;
    // 请求参数
    private String data;
    // 请求头
    private String header;
    // 请求类别 get  post
    private String type;

    /*
     * 网络请求
     */
    @JSMethod
    public void request(String str, JSCallback callback) {
        try {
            JSONObject js = new JSONObject(str);
            // optString gives "" for a missing key, so an absent url, data or header reaches
            // postRequest as an empty string. A nested object is returned as its JSON text, so
            // data and header may be sent either as objects or as JSON strings.
            url = js.optString("url");
            url = url != null ? url.trim() : url;
            data = js.optString("data");
            data = data != null ? data.trim() : data;
            header = js.optString("header");
            header = header != null ? header.trim() : header;
            type = js.optString("type");
            // postRequest reads the fields rather than parameters, so they must be set first; each
            // call overwrites the values from the previous one.
            postRequest(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /*
     * JPaaS请求
     */
    @JSMethod
    public void requestJPaaS(String str, final JSCallback callback) {
        try {
            JSONObject js = new JSONObject(str);
            String appid = js.optString("appid");
            String interfaceid = js.optString("interfaceid");
            // Concatenating with "" turns whatever bizcontent holds into text. A missing key
            // becomes "null", which the JSONObject constructor rejects, so control goes to the
            // catch and no callback is made.
            String bizcontent = ""+js.opt("bizcontent");
            JSONObject jsonObject = new JSONObject(bizcontent);
            // Adds mobileId from ConstantNew, replacing any mobileId the caller put in bizcontent.
            jsonObject.put("mobileId", ConstantNew.MOBILEID);
            bizcontent = jsonObject.toString();
            // optBoolean returns false when the key is missing, so the response is then not
            // decrypted.
            Boolean decryptrsa = js.optBoolean("decryptrsa");
            Map<String, Object> params = new HashMap<>();
            params.put("app_id", appid);
            params.put("interface_id", interfaceid);
            params.put("version", "1.0");
            params.put("biz_content",bizcontent);
            params.put("charset", "UTF-8");
            // The timestamp is milliseconds since the epoch, written as a decimal string.
            params.put("timestamp", new Date().getTime() + "");
            params.put("origin", "1");

            // gateway is called only after createSigh succeeds; a failure at either step reaches
            // js as an error carrying its message.
            JPaaSRequest.createSigh(params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    JPaaSRequest.gateway(result, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // When decryptrsa is set, a null from decryption is answered with an
                            // error, the same as a null raw response.
                            if (decryptrsa) {
                                data = EncryptUtils.decryptRSA(data, ConstantNew.DECRYPT_SECRET);
                            }
                            if (data == null) {
                                if (callback != null) {
                                    callback.invoke(ElderoCallback.error("获取数据失败"));
                                }
                                return;
                            }
                            if (callback != null) {
                                try {
                                    //data作为JsonObject传给js,js中可直接.获取值
                                    Map<String, Object> jsonobject = (Map<String, Object>) JSON.parseObject(data, Map.class);
                                    callback.invoke(ElderoCallback.success(jsonobject, "获取数据成功"));
                                } catch (Exception e) {
                                    //data作为JsonString传给js,js中需要JSON.parse才能.获取值
                                    callback.invoke(ElderoCallback.success(data, "获取数据成功"));
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            if (callback != null) {
                                callback.invoke(ElderoCallback.error(errorMessage));
                            }
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.invoke(ElderoCallback.error(errorMessage));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 按type发起get或post请求，data和header转为Map传入
     */
    private void postRequest(final JSCallback callback) {
        // Both maps start empty, so a blank data or header still sends a request, just without
        // parameters or headers. A single try covers both parses: with data "{bad", mapdata stays
        // empty and the header is never parsed, so both maps go out empty.
        Map<String, String> mapdata = new HashMap<>();
        Map<String, String> mapheader = new HashMap<>();
        try {
            if (data != null && !"".equals(data)) {
                JSONObject obj = new JSONObject(data);
                mapdata = jsonObject2Map(obj);
            }
            if (header != null && !"".equals(header)) {
                JSONObject obj = new JSONObject(header);
                mapheader = jsonObject2Map(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<String> observable;
        // Only the exact lowercase "get" chooses GET; "GET", "" or any other value sends a POST.
        if ("get".equals(type)) {
            observable = HttpUtils.custom().create(RequestService.class).getRequest(mapheader, url, mapdata);
        } else {
            observable = HttpUtils.custom().create(RequestService.class).postRequest(mapheader, url, mapdata);
        }
        observable.compose(RxSchedulers.applySchedulers()).subscribe(new CallbackObserver(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    if (callback != null) {
                        callback.invoke(ElderoCallback.error("获取数据失败"));
                    }
                    return;
                }
                if (callback != null) {
                    // As in requestJPaaS, a non-object response is passed to js as a string.
                    try {
                        Map<String, Object> jsonobject = (Map<String, Object>) JSON.parseObject(data, Map.class);
                        callback.invoke(ElderoCallback.success(jsonobject, "获取数据成功"));
                    } catch (Exception e) {
                        callback.invoke(ElderoCallback.success(data, "获取数据成功"));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.invoke(ElderoCallback.error(errorMessage));
                }
            }
        }));
    }

    /**
     * Flattens one level, turning each value into String.valueOf of itself. Example:
     * {"page":1,"q":{"a":2}} gives page → "1" and q → "{"a":2}", and a JSON null becomes "null". A
     * key whose get throws is logged and left out of the map.
     */
    private Map<String, String> jsonObject2Map(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key;
            try {
                key = keys.next();
                map.put(key, String.valueOf(object.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
