/*
 * Bridges login state to JavaScript. All actions except getGateway read the "userinfo" string from
 * the "user_info" preference store and treat an empty value as logged out. Login starts an
 * activity whose class name comes from the app's manifest meta-data, using request code 1122.
 * onActivityResult then rechecks the stored user info and, if it is present, goes straight on to
 * fetch a ticket. The ticket request posts the stored user info plus the app mark to
 * "generateTicket" and answers asynchronously. Not-logged-in and failure cases are also sent
 * through success, so callers tell them apart by the message text or the retcode.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.SPUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
    /**
     * Holds the callback of the most recent execute call. onActivityResult answers this one,
     * because the login activity's result arrives outside execute.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Stored before dispatch for every action, so any later call replaces the context that the
        // login result will be delivered to.
        mCallbackContext = callbackContext;
        if ("loginApp".equals(action)) {
            loginMyApp(callbackContext);
            return true;
        } else if ("logout".equals(action)) {
            logoutMyApp(callbackContext);
            return true;
        } else if ("getUserInfo".equals(action)) {
            getUserInfo(callbackContext);
            return true;
        } else if ("getTicket".equals(action)) {
            getUserTicket(callbackContext);
            return true;
        }else if ("getGateway".equals(action)) {
            getGateway(callbackContext);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1122 matches the request code used in loginMyApp. The result code is ignored: login
        // counts as done only if user info was saved while the login activity ran.
        if (requestCode == 1122) {
            SPUtils spUtils = SPUtils.init("user_info");
            String userInfo = spUtils.getString("userinfo", "");
            if(TextUtils.isEmpty(userInfo)){
                mCallbackContext.success("未登录");
            }else {
                // After a successful login, the JavaScript side receives the ticket reply rather
                // than a plain logged-in message.
                getUserTicket(mCallbackContext);
            }
        }
    }

    //应用登录方法
    private void loginMyApp(CallbackContext callbackContext) {
        CordovaInterface cordovaInterface = this.cordova;
        SPUtils spUtils = SPUtils.init("user_info");
        String userInfo = spUtils.getString("userinfo", "");
        // When already logged in, no activity is started and the reply is the fixed string 已登录.
        if (!TextUtils.isEmpty(userInfo)) {
            callbackContext.success("已登录");
        } else {
            //启动登录Activity
            Intent intent = new Intent();
            String packageName = this.cordova.getActivity().getPackageName();
            String meta_data = "";
            try {
                PackageManager packageManager = this.cordova.getActivity().getPackageManager();
                // GET_META_DATA is required; without it applicationInfo.metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                // A missing bundle or key leaves meta_data null, which the check below treats the
                // same as an empty string.
                meta_data = bundle != null ? bundle.getString("HANWEBJSSDK_LOGINCLASSMAME") : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if ("".equals(meta_data) || meta_data == null) {
                callbackContext.success("未登录");
            } else {
                // The meta-data value must be a fully qualified activity class inside this app's
                // own package.
                ComponentName cn = new ComponentName(this.cordova.getActivity().getPackageName(), meta_data);
                intent.setComponent(cn);
                // Passing this plugin registers it to receive onActivityResult for request code
                // 1122.
                cordovaInterface.startActivityForResult(this, intent, 1122);
            }
        }
    }

    //应用注销方法
    private void logoutMyApp(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userInfo = spUtils.getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            callbackContext.success("暂无用户登录信息");
        } else {
            // Logout is delegated to ElderoUtils.LoginOut, and the reply is sent right after
            // without checking any outcome.
            ElderoUtils.LoginOut();
            callbackContext.success("注销成功");
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userInfo = spUtils.getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            callbackContext.success("未登录");
        } else {
            callbackContext.success(userInfo);
        }
    }

    /**
     * 获取用户票据
     */
    private void getUserTicket(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userInfo = spUtils.getString("userinfo", "");
        int type = spUtils.getInt("type", 1);
        if (TextUtils.isEmpty(userInfo)) {
            callbackContext.success("未登录");
        }else {
            getTicket(callbackContext);
        }
    }

    //获取ticket
    private void getTicket(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userInfo = spUtils.getString("userinfo", "");
        // An empty value returns here without replying to the callback.
        if (userInfo == null || "".equals(userInfo)) {
            return;
        }
        try {
            // The stored user info must be a JSON object. If parsing fails, the outer catch only
            // logs and no reply is sent.
            JSONObject jsonObject = new JSONObject(userInfo);
            // Adds ConstantNew.APPMARK as "proxyapp" to the request body, alongside the stored
            // user fields.
            jsonObject.put("proxyapp", ConstantNew.APPMARK);
            ElderoUtils.postJisInterfaceOld("generateTicket", jsonObject.toString(), true).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The response's "data" field is itself a JSON string, so it is parsed a
                        // second time. A missing or non-object value throws and falls through to
                        // the failure reply.
                        String data = jsonObject.getString("data");
                        JSONObject dataOb = new JSONObject(data);
                        // Only a retcode of 000000 gets the stored user type added, as a string.
                        // For example, type 2 gives "usertype":"2", and 1 is used when no type was
                        // stored.
                        if ("000000".equals(jsonObject.optString("retcode", "-1"))) {
                            SPUtils spUtils = SPUtils.init("user_info");
                            int type = spUtils.getInt("type", 1);
                            dataOb.put("usertype", type + "");
                        }

                        // data is written back as a string, so the caller must parse it again,
                        // matching the shape the server sent.
                        jsonObject.put("data", dataOb.toString());
                        if (callbackContext != null) {
                            callbackContext.success(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        // Parse failures are reported with the same retcode -1 body as a request
                        // failure, also sent through success.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("retcode", "-1");
                            jsonObject.put("msg", "票据获取失败");
                            if (callbackContext != null) {
                                callbackContext.success(jsonObject.toString());
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("retcode", "-1");
                        jsonObject.put("msg", "票据获取失败");
                        if (callbackContext != null) {
                            callbackContext.success(jsonObject.toString());
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网关
     */
    private void getGateway(CallbackContext callbackContext) {
        if(callbackContext != null){
            // Replies with the configured gateway constant as a plain string.
            callbackContext.success(ConstantNew.JIS_API);
        }
    }
}
