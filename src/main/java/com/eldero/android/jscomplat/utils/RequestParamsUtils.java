package com.eldero.android.jscomplat.utils;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtils {

    // Asks the JPaaS platform for an Alipay face verification of this person: its url and certifyId
    public static void requestAlipayFace(String name, String cardid, RequestCallBack<String> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("cardid", cardid);
        // Gateway service and method codes. The answer reaches callback as a string.
        JPaaSRequest.post("jmopennzjk", "zfbrlrz", param, callback);
    }
}
