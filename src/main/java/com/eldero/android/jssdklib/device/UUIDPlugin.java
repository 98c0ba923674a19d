/*
 * Answers getUUID with a device identifier after requesting the READ_PHONE_STATE permission
 * through RxPermissions. When granted, it sends the IMEI from PhoneUtils, or the Secure ANDROID_ID
 * when the IMEI is empty. Any exception while reading leaves an empty string, which is still sent
 * as success. A denial only shows a toast, so the caller receives no result.
 */
package com.eldero.android.jssdklib.device;

import android.provider.Settings;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.PhoneUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.utils.UtilsInit;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 获取设备的UUID
 */
public class UUIDPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // With the switch off, a toast is shown and true is returned without sending any result.
        if (!ConstantNew.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        if ("getUUID".equals(action)) {
            deviceUUID(callbackContext);
        } else {
            return false;
        }
        return true;
    }

    private void deviceUUID(CallbackContext callbackContext) {
        new RxPermissions(cordova.getActivity())
                .request("android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            String userIMEI = "";
                            try {
                                // getPhoneIMEI is called twice: once to test for emptiness and
                                // once to supply the value.
                                userIMEI = StringUtils.isEmpty(PhoneUtils.getPhoneIMEI()) ?
                                        Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID) :
                                        PhoneUtils.getPhoneIMEI();
                            } catch (Exception e) {
                            }
                            callbackContext.success(userIMEI);
                        } else {
                            ToastUtils.showShort("权限申请失败");
                        }
                    }
                });

    }
}
