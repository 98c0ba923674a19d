package com.eldero.android.jscomplat.utils;

import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.jscomplat.http.HttpUtils;
import com.eldero.android.jscomplat.jpaas.ConstantNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElderoUtils {

    // The signed-in user's login name from the user info the app keeps, "" when no one is signed in
    public static String getLoginName() {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        try {
            // Stored text that is not valid JSON also gives "".
            return StringUtils.isEmpty(userInfo) ? "" : new JSONObject(userInfo).optString("loginname", "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static void LoginOut() {
        // Blanking the stored user info makes getLoginName return "".
        SPUtils.init("user_info").put("userinfo", "");
    }

    public static JSONArray jsontojsonarray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    // A call of the JIS user service: method name and its JSON parameters, as a form post
    public static PostRequest postJisInterfaceOld(String method, String params, boolean isJson) {
        // Posts to JIS_API + method; method "x" goes to JPAAS_URL + "jis/x".
        return HttpUtils.post(ConstantNew.JIS_API + method)
                .upForms("params", params)
                .upForms("format", isJson ? "json" : "text");
    }
}
