/*
 * Initialises the SDK's shared configuration in ConstantNew and, when the app check is on,
 * verifies the host app against a remote service, storing the outcome in the static
 * ConstantNew.isvalid flag. The check reads a key and secret from the application's manifest
 * meta-data. It posts them with the package name and a time-based token through an asynchronous
 * request. So isvalid is set only when the callback runs, not when init returns. Both shorter
 * overloads pass null for the missing values and true for appCheckSwitch.
 */
package com.eldero.android.jssdklib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElderoJSSDK {

    public static void init(Application application) {
        init(application, null, null, null, null);
    }

    public static void init(Application application, String templet_id, String appKey, String app_id, String ad_id) {
        init(application, templet_id, null, null, null, true, null, appKey, app_id, ad_id, null, null);
    }

    public static void init(Application application, String templet_id, String uuid, String type, String channel, boolean appCheckSwitch, String appUUIDback,
                            String appKey, String app_id, String ad_id, String cms_appid, String cms_appsecret) {
        ConstantNew.init(templet_id, uuid, type, channel, appCheckSwitch, appUUIDback, appKey, app_id, ad_id, cms_appid, cms_appsecret);
        // With checking off, the app is marked valid at once and no request is sent.
        if (!ConstantNew.APP_CHECK) {
            ConstantNew.isvalid = true;
            return;
        }

        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Key and secret come from the application's manifest meta-data entries.
            String key = appInfo.metaData.getString("HANWEBJSSDK_APPKEY");
            String secret = appInfo.metaData.getString("HANWEBJSSDK_APPSECRET");
            //校验应用是否有效
            checkAppValidNew(key, secret, application.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no request is sent and isvalid keeps its previous
            // value.
            e.printStackTrace();
        }
    }

    private static void checkAppValidNew(String key, String secret, String packageName) {
        // The millisecond timestamp is sent as uniquecode and is also joined with a fixed string
        // and the device UUID, then MD5-hashed into tokenuuid, so each call carries a different
        // token.
        String uniquecode = System.currentTimeMillis() + "";
        String temp = uniquecode + "318qwe" + ConstantNew.UUID;
        String tokenuuid = EncryptUtils.encryptMD5ToString(temp);
        Map<String, String> param = new HashMap<>();
        param.put("key", key);
        param.put("secret", secret);
        param.put("apkPageName", packageName);
        param.put("type", "3");
        param.put("udid", ConstantNew.UUID);
        param.put("uniquecode", uniquecode);
        param.put("tokenuuid", tokenuuid);
        JPaaSRequest.post("jmopennzjk", "qdhfxyz", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("HC", result);
                String isvalid = "false";
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing field or an unparsable body leaves the value "false", and only the
                    // exact string true marks the app valid.
                    isvalid = json.optString("isvalid", "false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ConstantNew.isvalid = "true".equals(isvalid);
            }

            @Override
            public void onFail(int err, String msg) {
                Log.d("HC", msg);
                // Any request failure marks the app invalid.
                ConstantNew.isvalid = false;
            }
        });
    }
}
