/*
 * Returns the current network type string from NetworkUtils for the getNetworkType action, after
 * the shared device-capability switch check. Other actions return false, so Cordova treats them as
 * unknown.
 */
package com.eldero.android.jssdklib.device;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 获取网络状态
 */
public class NetworkTypePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the switch is off, the call counts as handled, showing only a toast and sending no
        // result.
        if (!ConstantNew.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        if ("getNetworkType".equals(action)) {
            getNetworkType(callbackContext);
        } else {
            return false;
        }
        return true;
    }

    private void getNetworkType(CallbackContext callbackContext) {
        callbackContext.success(NetworkUtils.getNetworkType());
    }
}
