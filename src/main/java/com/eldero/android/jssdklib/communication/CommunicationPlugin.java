/*
 * Bridges three web-side actions to Android system screens: dialing, composing an SMS and
 * composing an email, each for the single address passed as the first argument. execute checks the
 * global device-capability switch first. It then hands the argument to a private helper, which
 * builds an Intent through IntentUtils and starts it from the Cordova activity.
 */
package com.eldero.android.jssdklib.communication;

import android.widget.Toast;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.IntentUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // When the device-capability switch is off, a toast is shown and true is returned, so the
        // call counts as handled even though no callback result is sent.
        if (!ConstantNew.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        // Matching uses endsWith on the literal, so an action matches when it is a suffix of the
        // name, such as "callPhone" or "Phone".
        if ("callPhone".endsWith(action)) {
            oncallPhone(args.getString(0));
        } else if ("sendMessage".endsWith(action)) {
            onsendMessage(args.getString(0));
        } else if ("sendEmail".endsWith(action)) {
            onsendEmail(args.getString(0));
        } else {
            // Returning false tells Cordova the action name is unknown to this plugin.
            return false;
        }
        return true;
    }

    /**
     * 调用拨号界面
     *
     * @param phone 电话号码
     */
    private void oncallPhone(String phone) {
        cordova.getActivity().startActivity(IntentUtils.getDialIntent(phone));
    }

    /**
     * 发短信
     *
     * @param phone 电话号码
     */
    private void onsendMessage(String phone) {
        cordova.getActivity().startActivity(IntentUtils.getSendSmsIntent(phone));
    }

    /**
     * 发邮件
     *
     * @param email 电子邮件
     */
    private void onsendEmail(String email) {
        // Only the email path catches a failed start, such as no app handling the intent, and
        // shows a toast instead.
        try {
            cordova.getActivity().startActivity(IntentUtils.getSendMailIntent(email));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(), "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
        }
    }
}
