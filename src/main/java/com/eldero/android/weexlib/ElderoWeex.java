/*
 * Wires a Weex-based app together and gives it static entry points for common tasks. initJSSDK
 * stores the app's URLs in Constant, starts the Weex engine with its HTTP and image adapters, and
 * registers the native modules that JS pages call by name. Later calls rely on that engine being
 * started: refreshToken and logout use the engine's storage adapter and its "userInfo" record. The
 * page-launch helpers open WXPageActivity with URLs kept in Constant. requestPrivacyAndPolicy and
 * authWithFace work against SharedPreferences and remote services instead of Weex storage.
 */
package com.eldero.android.weexlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.google.gson.Gson;
import com.eldero.android.complat.api.FaceCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.extend.DefaultWXHttpAdapter;
import com.eldero.android.extend.GlideImageAdapter;
import com.eldero.android.extend.WXEventModule;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.AuthWithFaceModel;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.CryptoUtils;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.utils.JSSDKModel;
import com.eldero.android.weexlib.biometrics.BiometricsModule;
import com.eldero.android.weexlib.captcha.CaptchaModule;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.communication.CommunicationModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.device.GetLocationModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.launcher.LauncherModule;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.notification.NotificationModule;
import com.eldero.android.weexlib.pay.PayModule;
import com.eldero.android.weexlib.privacypolicy.PrivacyPolicyConstants;
import com.eldero.android.weexlib.privacypolicy.bean.PrivacyPolicy;
import com.eldero.android.weexlib.qrcode.QRCodeModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.eldero.android.weexlib.storage.StorageModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElderoWeex {

    /**
     * Shortest overload: passes appTheme as 0.
     */
    public static void initJSSDK(Application context, String appUrl, String serviceAgreementUrl, String servicePolicyUrl){
        initJSSDK(context, appUrl, serviceAgreementUrl, servicePolicyUrl,0);
    }
    /**
     * Passes null for both the login and user-center URLs, so only the app, agreement and policy
     * URLs reach Constant.initUrl.
     */
    public static void initJSSDK(Application context, String appUrl, String serviceAgreementUrl, String servicePolicyUrl, int appTheme){
        initJSSDK(context, appUrl, null, null, serviceAgreementUrl, servicePolicyUrl,appTheme);
    }

    /**
     * weex通用模块初始化
     */
    public static void initJSSDK(Application context, String appUrl,String loginUrl, String userCenterUrl,String serviceAgreementUrl, String servicePolicyUrl,int appTheme) {
        //初始化api地址
        Constant.initUrl(appUrl,loginUrl,userCenterUrl,serviceAgreementUrl, servicePolicyUrl,appTheme);
        // Both custom options are added before WXSDKEngine.initialize runs below.
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        //初始化Weex SDK
        WXSDKEngine.initialize(context,
                new InitConfig.Builder()
                        .setHttpAdapter(new DefaultWXHttpAdapter())
                        .setImgAdapter(new GlideImageAdapter())
                        .build()
        );
        // All registrations share one try block, so the first one that throws skips every later
        // module and BindingX.register().
        try {
            WXSDKEngine.registerModule("event", WXEventModule.class);
            //通信模块
            WXSDKEngine.registerModule("DHCommunication", CommunicationModule.class);
            //获取设备信息
            WXSDKEngine.registerModule("DHDevice", DeviceModule.class);
            //获取地理位置
            WXSDKEngine.registerModule("DHLocation", GetLocationModule.class);
            // The JS-side names on these lines are what pages use to look up a module, so renaming
            // one breaks every page that calls it.
            WXSDKEngine.registerModule("DHLauncher", LauncherModule.class);
            //通知
            WXSDKEngine.registerModule("DHNotification", NotificationModule.class);
            //支付
            WXSDKEngine.registerModule("DHPay", PayModule.class);
            //二维码
            WXSDKEngine.registerModule("DHQRScan", QRCodeModule.class);
            //发送请求
            WXSDKEngine.registerModule("DHRequest", RequestModule.class);
            //存取操作
            WXSDKEngine.registerModule("DHStorage", StorageModule.class);
            //加密操作
            WXSDKEngine.registerModule("crypto", CryptoModule.class);
            //自定义模块验证验证码
            WXSDKEngine.registerModule("captcha", CaptchaModule.class);
            //自定义模块
            WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
            //刷脸认证
            WXSDKEngine.registerModule("auth", SweepFaceModule.class);
            //极简登录
            WXSDKEngine.registerModule("jislogin", JisLoginModule.class);
            //指纹识别
            WXSDKEngine.registerModule("biometrics", BiometricsModule.class);
            //注册第三方扩展
            BindingX.register();
        }catch (Exception e){
            // Registration failures are only printed, and initialization carries on.
            e.printStackTrace();
        }
        // Runs after the try block whether or not registration failed, so app config and Weex
        // plugins are always loaded.
        AppConfig.init(context);
        WeexPluginContainer.loadAll(context);
    }

    /**
     * 提供外部注册模块
     * @param name
     * @param moduleClass
     */
    public static void registerModule(String name, Class<? extends WXModule> moduleClass){
        // Lets the host app add modules after initJSSDK; a WXException is printed and not
        // rethrown, so the caller cannot tell the registration failed.
        try {
            WXSDKEngine.registerModule(name, moduleClass);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新token接口
     */
    public static void refreshToken(RequestCallBack<String> callBack) {
        // The "userInfo" record read here is the one JS pages see through Weex storage, so this
        // method and the login pages share it.
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        // getItem answers asynchronously, so refreshToken returns before any request is sent and
        // callBack fires later.
        storageAdapter.getItem("userInfo", stringObjectMap -> {
            try {
                // String.valueOf turns a missing value into the text "null". That text is not
                // empty, so it passes the check below and then fails JSON parsing, which the outer
                // catch only prints.
                String data = String.valueOf(stringObjectMap.get("data"));
                // An empty stored value ends the refresh without calling callBack at all.
                if(StringUtils.isEmpty(data)){
                    return;
                }
                // The stored user JSON is both the request body (data) and the object later
                // updated with new tokens (jsonObject).
                JSONObject jsonObject = new JSONObject(data);
                ElderoJSSDKUtil.postJisInterface("getTokenbyRefreshtoken",data,false).execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String msg = object.optString("msg","");
                            String retcode= object.optString("retcode");
                            // Retcode "100003" clears the stored login before failing with code
                            // 100003, so the next read finds no user.
                            if("100003".equals(retcode)){
                                storageAdapter.removeItem("userInfo",null);
                                if(callBack != null){
                                    callBack.onFail(100003,msg);
                                }
                                return;
                            }
                            // Any other retcode besides "000000" fails with -1 and the server's
                            // msg, and the stored record is left as it was.
                            if(!"000000".equals(retcode)){
                                if(callBack != null){
                                    callBack.onFail(-1,msg);
                                }
                                return;
                            }
                            // "data" holds a JSON string, not a nested object, so it is parsed a
                            // second time.
                            String data = object.getString("data");
                            JSONObject tokenJson = new JSONObject(data);
                            // Only the two token fields are replaced and the rest of the stored
                            // user record is kept. For example,
                            // {"token":"a","refreshtoken":"b","x":1} with new tokens "c","d"
                            // becomes {"token":"c","refreshtoken":"d","x":1}.
                            jsonObject.put("token",tokenJson.getString("token"));
                            jsonObject.put("refreshtoken",tokenJson.getString("refreshtoken"));
                            // Writes the updated record back before reporting success, so JS pages
                            // read the new tokens.
                            storageAdapter.setItem("userInfo", jsonObject.toString(),null);
                            if(callBack != null){
                                // The caller gets the raw token JSON string from the response, not
                                // the merged user record.
                                callBack.onSuccess(data);
                            }
                        } catch (JSONException e) {
                            // A malformed response or missing token field ends here as code -1
                            // with the parser's message.
                            e.printStackTrace();
                            if(callBack != null){
                                callBack.onFail(-1,e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if(callBack != null){
                            // Transport failures pass their code and message through unchanged.
                            callBack.onFail(code,msg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取隐私政策&协议接口
     */
    public static void requestPrivacyAndPolicy() {
        // The millisecond timestamp is used twice: appended to Constant.APPMARK to form the key,
        // and sent as the request's timestamp argument.
        String timeStamp = String.valueOf(new Date().getTime());
        String jmKey = Constant.APPMARK + timeStamp;
        Map<String, Object> map = new HashMap<>();
        // The request body is the JSON {"flag":"-1","mobileId":...} built from this map.
        map.put("flag", "-1");
        map.put("mobileId", "YOUR_MOBILE_ID");
        JSONObject jsonObject = new JSONObject(map);
        JSSDKModel jssdkModel = new JSSDKModel();
        jssdkModel.gateway( jmKey, "jmportalnzjk", "findSecretParameter", jsonObject.toString(), timeStamp+"",new JSSDKModel.requestCallBackData() {
                    @Override
                    public void success(String content) {
                        // The raw response is written to the log before parsing.
                        JLog.i("TAG", "getPrivacyAndPolicy==" + content);

                        try {
                            JSONObject obj = new JSONObject(content);
                            // The response's "data" is itself a JSON string holding a "success"
                            // flag and a nested "data" payload.
                            JSONObject data = new JSONObject(obj.optString("data"));
                            String dataString = "";
                            // The payload is used only when "success" is true. A missing flag
                            // counts as false and leaves dataString empty.
                            if (data.optBoolean("success", false)) {
                                dataString = data.optString("data");
                            }

                            // An empty payload returns early, so earlier saved policy data and the
                            // in-memory copy stay as they were.
                            if (StringUtils.isEmpty(dataString)) return;
                            // The string is saved under "KEY_PRIVACY" before Gson parses it, so a
                            // parse failure still leaves the new string saved.
                            SPUtils.init().putString("KEY_PRIVACY", dataString);
                            PrivacyPolicyConstants.mPrivacyPolicy = new Gson().fromJson(dataString, PrivacyPolicy.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, and no caller is told either way.
                    @Override
                    public void fail(String s) {

                    }
                });
    }

    /**
     * Reads a class name from the application's manifest meta-data under key and loads it with
     * Class.forName. It returns null when no string is stored under that key.
     */
    private static Class<? extends WXModule> getClassByKey(Application context, String key) throws Exception {
        Class<? extends WXModule> target = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String className = applicationInfo.metaData.getString(key);
        if(className != null){
            Class<?> clasz = Class.forName(className);
            target = (Class<? extends WXModule>)clasz;
        }
        return target;
    }

    /**
     * context must be an Activity, because the cast throws otherwise.
     */
    public static void intentActivity(Context context,String viewPath,String title){
        WXPageActivity.intentActivity((Activity)context,viewPath,title);
    }

    public static void intnetLogin(Context context){
        // Same Activity requirement as intentActivity, with the login URL taken from Constant.
        WXPageActivity.intentActivity((Activity)context, Constant.LOGIN_WEEX_URL,"登录");
    }

    public static void intentUserInfo(Context context){
        // Same Activity requirement, with the user-center URL taken from Constant.
        WXPageActivity.intentActivity((Activity)context, Constant.USERCENTER_WEEX_URL,"用户中心");
    }

    /**
     * resultCode is passed to WXPageActivity.intentActivityForResult as its last argument.
     */
    public static void intnetLoginForResult(Activity activity,int resultCode){
        String viewPath = Constant.LOGIN_WEEX_URL;
        WXPageActivity.intentActivityForResult(activity,viewPath,"登录",resultCode);
    }

    public static void intentUserInfoForResult(Activity activity,int resultCode){
        String viewPath = Constant.USERCENTER_WEEX_URL;
        WXPageActivity.intentActivityForResult(activity,viewPath,"用户中心",resultCode);
    }

    /**
     * Unlike refreshToken, callBack is called without a null check, so it must be non-null.
     */
    public static void logout(RequestCallBack<String> callBack){
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        storageAdapter.removeItem("userInfo",map -> {
            // The storage adapter's result map reports "success" under "result"; both outcomes go
            // to onSuccess, with different messages.
            if("success".equals(map.get("result"))){
                callBack.onSuccess("已退出登录");
            }else{
                callBack.onSuccess("退出登录失败");
            }
        });
    }

    public static void isHaveOtherLogin(boolean isHaveOtherLogin){
        // Stores the flag in Constant.isOpenThreeLogin for other code to read.
        Constant.isOpenThreeLogin = isHaveOtherLogin;
    }

    public static void setAgreement(String serviceAgreementUrl, String servicePolicyUrl){
        // Turns on Constant.OPEN_APP_PRI_AGR along with replacing both URLs set by initJSSDK.
        Constant.OPEN_APP_PRI_AGR = true;
        Constant.SERVICE_AGGREMENT_URL = serviceAgreementUrl;
        Constant.SERVICE_POLICENCY_URL = servicePolicyUrl;
    }

    /**
     * 刷脸认证接口
     */
    public static void authWithFace(Activity mActivity, FaceCallBack callBack) {
        // Reads login data from the "user_info" preferences file, not from the Weex "userInfo"
        // record used by refreshToken.
        SPUtils sp = SPUtils.init("user_info");
        String userinfo = sp.getString("userinfo", "");
        if (StringUtils.isEmpty(userinfo)) {
            callBack.isFail("未登录");
            return;
        }

        try {
            JSONObject userinfoJ = new JSONObject(userinfo);
            // The stored JSON keeps the user's details encrypted in its "data" field.
            String data = userinfoJ.optString("data", "");
            if (StringUtils.isEmpty(data)) {
                callBack.isFail("未登录");
                return;
            }

            // Decrypted with Constant.APPWORD to get plain JSON with name and ID fields.
            data = CryptoUtils.decrypt(Constant.APPWORD, data);
            JSONObject jsonObject = new JSONObject(data);
            String name = jsonObject.optString("name");
            String cardid = "";

            String papersnumber = jsonObject.optString("papersnumber");
            // A non-empty papersnumber is used as the ID; otherwise cardid is used, which may also
            // be empty.
            if (!StringUtils.isEmpty(papersnumber)) {
                cardid = jsonObject.optString("papersnumber");
            } else {
                cardid = jsonObject.optString("cardid");
            }
            AuthWithFaceModel authWithFaceModel = new AuthWithFaceModel(mActivity);
            authWithFaceModel.authWithFace(name, cardid, resultMap -> {
                String resultStatus = resultMap.get("resultStatus");
                // Maps the face-check resultStatus to callbacks: "9000" passes "result" to
                // isSuccess, "6002", "6001" and "4000" give specific messages, and any other code
                // gives a generic failure.
                switch (resultStatus) {
                    case "9000":// 成功
                        String result = resultMap.get("result");
                        callBack.isSuccess(result);
                        break;
                    case "6002":
                        callBack.isFail("网络异常");
                        break;
                    case "6001":
                        callBack.isFail("您已取消扫脸");
                        break;
                    case "4000":
                        callBack.isFail("系统异常");
                        break;
                    default:
                        callBack.isFail("扫脸异常");
                        break;
                }
            }, (errCode, errMsg) -> callBack.isFail(errMsg));

        } catch (JSONException e) {
            // Parse and decrypt errors are only printed, so callBack gets no answer on these
            // paths.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
