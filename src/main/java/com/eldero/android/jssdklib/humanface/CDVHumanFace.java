/*
 * Runs a face verification for the JavaScript side of a Cordova app and answers through the saved
 * CallbackContext. The "humanface" action reads the name and ID number from stored user info. If
 * no user is stored, it first opens the login activity named in the manifest meta-data, then asks
 * for camera and storage permission. "humanfaceByNameId" takes the name and ID number from the
 * call arguments and skips login and permission. Both paths check the ID number, call
 * RequestParamsUtils.requestAlipayFace for a verification url and certifyId, and pass them to
 * startFaceUnique, whose SDK callback sends the final reply. Failures are also sent through
 * success(), so JavaScript must read the result field.
 */
package com.eldero.android.jssdklib.humanface;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.utils.CheckIDCard;
import com.eldero.android.jscomplat.utils.JLog;
import com.eldero.android.jscomplat.utils.RequestParamsUtils;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDVHumanFace extends BaseCordovaPlugin {
    /**
     * Replaced on every execute call, so all later replies, including those from asynchronous
     * callbacks, go to the most recent caller.
     */
    protected CallbackContext mCallbackContext;
    private Double filesize =500.0;
    /**
     * Rebuilt from resultmap just before each success call.
     */
    private JSONObject mjsonObject;
    /**
     * Set by execute. An empty value tells humanface to fill both this and name from stored user
     * info.
     */
    private String cardid;//身份证号
    private String name;//姓名
    /**
     * Passed to startActivityForResult so the login activity's result is routed back to this
     * plugin's onActivityResult.
     */
    private CordovaPlugin cordovaPlugin = this;
    /**
     * One map reused for every reply. Each path puts result and msg, and startFaceUnique also puts
     * data, so a key from an earlier reply stays until it is overwritten.
     */
    private Map<String, String> resultmap = new HashMap<>();

    @Override
    protected boolean execute(String s, JSONArray jsonArray) throws JSONException {
        // Returns false for any action. The three-argument overload below does the actual
        // dispatch.
        return false;
    }
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        this.mCallbackContext = callbackContext;
        if ("humanface".equals(action)) {
            // Clearing name here is what makes humanface take the name and ID number from stored
            // user info.
            name = "";
            cardid = "";
            // The work is posted to the Cordova activity's UI thread, so execute returns at once
            // and the reply arrives later through mCallbackContext.
            cordova.getActivity().runOnUiThread(this::starthumanface);
        }
        if ("humanfaceByNameId".equals(action)) {
            // getString throws JSONException when fewer than two arguments are passed, which ends
            // execute before anything is posted.
            name = args.getString(0);
            cardid = args.getString(1);
            cordova.getActivity().runOnUiThread(this::starthumanfaceByNameID);
        }
        return true;
    }
//进行人脸认证
public void starthumanface() {
    // A non-empty userinfo string in the user_info store counts as logged in.
    String userStr = SPUtils.init("user_info").getString("userinfo", "");

    //判断用户是否登录
    if (TextUtils.isEmpty(userStr)) {//没有登录
        Intent newintent = new Intent();
        String loginClassName = "";
        try {
            // The login activity's class name comes from the app's manifest meta-data key
            // HANWEBJSSDK_LOGINCLASSMAME.
            ApplicationInfo appInfo = cordova.getActivity().getPackageManager().getApplicationInfo(
                    cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            loginClassName = bundle.getString("HANWEBJSSDK_LOGINCLASSMAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With no class configured, the reply is the plain string 未登录 rather than a JSON object.
        if (!"".equals(loginClassName) && loginClassName != null) {
            newintent.setComponent(new ComponentName(
                    cordova.getActivity().getPackageName(),
                    loginClassName
            ));
            // The result returns to onActivityResult under request code 1122, which checks the
            // stored login again.
            this.cordova.startActivityForResult(cordovaPlugin, newintent, 1122);
        } else {
            mCallbackContext.success("未登录");
        }
    } else {//已登录
        // Already logged in, so permission is requested next, and humanface runs only if it is
        // granted.
        requestPremission();
    }
}
//存在name和cardid的情况下进行人脸认证
    public void starthumanfaceByNameID() {
        // Only the exact empty string is rejected, so a name of spaces passes. Both checks reply
        // without contacting the server.
        if ("".equals(name)) {
            ToastUtils.showShort("姓名不能为空");
            resultmap.put("result", "false");
            resultmap.put("msg", "姓名不能为空");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
            return;
        }
        if (!CheckIDCard.checkIsIdCard(cardid)) {
            ToastUtils.showShort("非大陆公民身份证认证用户无法进行扫脸认证");
            resultmap.put("result", "false");
            resultmap.put("msg", "非大陆公民身份证认证用户无法进行扫脸认证");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
            return;
        }

        // Runs the request and handles the same reply cases as humanface, but without the login
        // and permission steps.
        RequestParamsUtils.requestAlipayFace(name, cardid, new RequestCallBack() {
            @Override
            public void onSuccess(Object info) {
                // The response body is treated as a String. It counts as a failure when it is
                // null, empty, or contains errorCode anywhere, for example an error body carrying
                // an errorCode field.
                if (info == null || "".equals(info) || ((String) info).contains("errorCode")) {
                    resultmap.put("result", "false");
                    resultmap.put("msg", "获取支付宝地址失败");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                    return;
                }
                try {
                    // The expected body is a JSON object with result, msg, data (the verification
                    // url) and certifyId. A result of "false" passes the server's msg through to
                    // JavaScript.
                    JSONObject object = new JSONObject((String) info);
                    if ("false".equals(object.optString("result"))){
                        resultmap.put("result", "false");
                        resultmap.put("msg", object.optString("msg"));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        ToastUtils.showShort(object.optString("msg"));
                        return;
                    }
                    // optString returns an empty string for a missing key, and startFaceUnique is
                    // still called with whatever values are present.
                    String url = object.optString("data");
                    String certifyId = object.optString("certifyId");
                    startFaceUnique(url,certifyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultmap.put("result", "false");
                    resultmap.put("msg", "获取支付宝地址失败");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);

                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                // errCode and the server msg are ignored, and a fixed message is reported.
                resultmap.put("result", "false");
                resultmap.put("msg", "获取支付宝地址失败");
                mjsonObject = new JSONObject(resultmap);
                mCallbackContext.success(mjsonObject);

            }
        });


    }
/**
 * Reached only from requestPremission, after login and after camera and storage permission are
 * granted.
 */
public void humanface() {
    String userStr = SPUtils.init("user_info").getString("userinfo", "");
    try {
        // A JSONException from parsing userinfo or from getInt("usertype") lands in the outer
        // catch, which only prints the stack trace.
        JSONObject obj = new JSONObject(userStr);
        if (StringUtils.isTrimEmpty(userStr)) {
            ToastUtils.showShort("请先登录");
            return;
        }

        // Taken only when the action gave no name. A usertype of 1 reads papersnumber, and any
        // other usertype reads cardid.
        if ("".equals(name)) {
            //按用户类型取证件号
            if (obj.getInt("usertype") == 1) {
                cardid = obj.optString("papersnumber");
            } else {
                cardid = obj.optString("cardid");
            }
            name = obj.optString("name");
        }
        if (!CheckIDCard.checkIsIdCard(cardid)) {
            ToastUtils.showShort("非大陆公民身份证认证用户无法进行扫脸认证");
            resultmap.put("result", "false");
            resultmap.put("msg", "非大陆公民身份证认证用户无法进行扫脸认证");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
            return;
        }
        // The request and reply handling here match starthumanfaceByNameID step for step.
        RequestParamsUtils.requestAlipayFace(name, cardid, new RequestCallBack() {
            @Override
            public void onSuccess(Object info) {
                if (info == null || "".equals(info) || ((String) info).contains("errorCode")) {
                    resultmap.put("result", "false");
                    resultmap.put("msg", "获取支付宝地址失败");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                    return;
                }
                try {
                    JSONObject object = new JSONObject((String) info);
                    if ("false".equals(object.optString("result"))){
                        resultmap.put("result", "false");
                        resultmap.put("msg", object.optString("msg"));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        ToastUtils.showShort(object.optString("msg"));
                        return;
                    }
                    String url = object.optString("data");
                    String certifyId = object.optString("certifyId");
                    startFaceUnique(url,certifyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultmap.put("result", "false");
                    resultmap.put("msg", "获取支付宝地址失败");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);

                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                resultmap.put("result", "false");
                resultmap.put("msg", "获取支付宝地址失败");
                mjsonObject = new JSONObject(resultmap);
                mCallbackContext.success(mjsonObject);

            }
        });


    } catch (JSONException e) {
        e.printStackTrace();
    }
}

    //启动扫脸认证
    public void startFaceUnique(String url, String certifyId) {
        // Builds the parameters as a fastjson JSONObject rather than org.json, as
        // ServiceFactory.startService expects. bizcode is always FACE_SDK.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("url", url);
        params.put("certifyId", certifyId);
        params.put("bizcode", "FACE_SDK");
        ServiceFactory.build().startService(cordova.getActivity(), params, new ICallback() {

            @Override
            public void onResponse(final Map<String, String> response) {
                // 处理扫脸认证回调返回的结果
                if (response == null||response.get("resultStatus") == null) {
                    return;
                }
                // Every branch sets result, msg and data. data holds String.valueOf(response), the
                // map as text rather than a nested JSON object.
                switch (response.get("resultStatus")) {
                    //人脸认证成功
                    case "9000":
                        // 9000 is the only status that reports result "true".
                        resultmap.put("result", "true");
                        resultmap.put("msg", "成功");
                        resultmap.put("data", String.valueOf(response));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        JLog.i("zhh","mjsonObject=="+mjsonObject.toString());
                        break;
                    //系统异常
                    case "4000":
                        resultmap.put("result", "false");
                        resultmap.put("msg", "系统异常");
                        resultmap.put("data", String.valueOf(response));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    //用户取消
                    case "6001":
                        resultmap.put("result", "false");
                        resultmap.put("msg", "已取消");
                        resultmap.put("data", String.valueOf(response));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    //网络异常
                    case "6002":
                        resultmap.put("result", "false");
                        resultmap.put("msg", "网络异常");
                        resultmap.put("data", String.valueOf(response));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    //人脸认证失败
                    default:
                        resultmap.put("result", "false");
                        resultmap.put("msg", "扫脸认证失败");
                        resultmap.put("data", String.valueOf(response));
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;

                }

            }
        });
    }
    public void requestPremission() {
        // RxPermissions asks for both permissions together and emits a single boolean, which is
        // true only when both are granted.
        RxPermissions rxPermissions=new RxPermissions(cordova.getActivity());
        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean){
                        humanface();
                    }else {
                        // A denial shows a toast and reports result "false" to the JavaScript
                        // callback.
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                        resultmap.put("result", "false");
                        resultmap.put("msg", "您已拒绝权限，无法使用拍照组件");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The super call runs first, and this plugin then handles only its own request code.
        super.onActivityResult(requestCode, resultCode, intent);
        //用户登录
        if (requestCode == 1122) {
            // Only Activity.RESULT_CANCELED is handled, so a login screen that ends
            // with another result gets no reply. Login state is then read again from stored user
            // info instead of from the intent.
            if (resultCode == Activity.RESULT_CANCELED) {
                // Login state is read from the same user_info store that starthumanface checks.
                String userStr = SPUtils.init("user_info").getString("userinfo", "");
                if (TextUtils.isEmpty(userStr)) {
                    // Still no stored user after the login screen, so JavaScript receives the
                    // plain string 未登录.
                    mCallbackContext.success("未登录");
                } else {
                    // The user logged in, so the flow continues exactly as in starthumanface's
                    // logged-in branch.
                    requestPremission();
                }
            }
        }
    }
}
