/*
 * Answers Weex JavaScript queries about the device: its Android ID, network type, model name, a
 * fixed platform string, and whether two particular apps are installed. Each method computes its
 * value synchronously and replies once through success. That helper pairs the value with a short
 * message and does nothing when the callback is null.
 */
package com.eldero.android.weexlib.device;

import android.os.Build;
import android.provider.Settings;

import com.eldero.android.complat.utils.AppUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class DeviceModule extends WXModule {

    @JSMethod
    public void deviceUUID(final JSCallback callback) {
        // A null context ends the call with no reply, even though the ID is read through the
        // application instead.
        if (mWXSDKInstance.getContext()==null)return;
        String androidId = "";
        try {
            // Any exception while reading the ID is swallowed, and the caller then receives an
            // empty string.
            androidId = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){

        }
        success(androidId,"设备uuid",callback);
    }

    @JSMethod
    public void networkStatus(final JSCallback callback) {
        String network = NetworkUtils.getNetworkType();
        success(network,"网络状态",callback);
    }

    @JSMethod
    public void deviceModel(final JSCallback callback) {
        String deviceModel = Build.MODEL;
        success(deviceModel,"设备型号",callback);
    }

    @JSMethod
    public void deviceType(final JSCallback callback) {
        String deviceType = "android";
        success(deviceType,"设备型号",callback);
    }

    @JSMethod
    public void openAlipay(final JSCallback callback) {
        // When the third-party login flag is off, the install check is skipped and isInstall is
        // reported as false, along with a message saying that third-party login is turned off.
        if (Constant.isOpenThreeLogin){
            Map<String, Object> result = new HashMap<>();
            result.put("isInstall", AppUtils.isInstallApp("com.eg.android.AlipayGphone"));
            success(result,"是否安装支付宝APP",callback);
        }else {
            Map<String, Object> result = new HashMap<>();
            result.put("isInstall", false);
            success(result,"关闭三方登录",callback);
        }

    }

    @JSMethod
    public void openWeChat(final JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("isInstall", AppUtils.isInstallApp("com.tencent.mm"));
        success(result,"是否安装微信APP",callback);
    }

    private void success(Object data,String msg,final JSCallback callback){
        if (callback!=null){
            callback.invoke(ElderoCallback.success(data, msg));
        }
    }

}
