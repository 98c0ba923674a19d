/*
 * Opens the system dialer, the SMS composer or the mail composer for a phone number or address
 * passed as JSON from Weex JavaScript. Each method parses its JSON, trims the field and starts the
 * intent built by IntentUtils from the module's context, which is cast to Activity.
 */
package com.eldero.android.weexlib.communication;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * @Description: 通讯相关
 */
public class CommunicationModule extends WXModule {

    /*
     * @Description: 打电话
     */
    @JSMethod
    public void call(String data) throws JSONException {

        // An absent phone becomes an empty string through optString, and malformed JSON throws to
        // the caller.
        JSONObject jsonObject = new JSONObject(data);
        String phone = jsonObject.optString("phone");
        phone = phone != null ? phone.trim() : phone;
        ((Activity) mWXSDKInstance.getContext()).startActivity(IntentUtils.getDialIntent(phone));
    }

    /*
     * @Description: 发短信
     */
    @JSMethod
    public void sendSMS(String data) throws JSONException {

        JSONObject jsonObject = new JSONObject(data);
        String phone = jsonObject.optString("phone");
        phone = phone != null ? phone.trim() : phone;
        ((Activity) mWXSDKInstance.getContext()).startActivity(IntentUtils.getSendSmsIntent(phone));
    }

    /*
     * @Description: 发邮件
     */
    @JSMethod
    public void sendEmail(String data) throws JSONException {

        JSONObject jsonObject = new JSONObject(data);
        String to = jsonObject.optString("to");
        to = to != null ? to.trim() : to;
        // Only the mail intent is guarded: if starting it throws, for example because no app can
        // handle it, a short toast informs the user and the stack trace is logged.
        try {
            ((Activity) mWXSDKInstance.getContext()).startActivity(IntentUtils.getSendMailIntent(to));
        } catch (Exception e) {
            Toast.makeText(mWXSDKInstance.getContext(), "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }
}
