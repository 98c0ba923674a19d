/*
 * Serves captcha requests from Weex JavaScript: one method renders a captcha image at a requested
 * size and returns it as Base64, and the other shows a captcha dialog whose positive button
 * reports success. Replies go through success, which skips a null callback.
 */
package com.eldero.android.weexlib.captcha;

import com.eldero.android.complat.utils.CaptchaUtils;
import com.eldero.android.complat.widget.dialog.JmCaptchaDialog;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaModule extends WXModule {

    /*
     * @Description: 生成
     */
    @JSMethod
    public void generateCaptchaWithSize(String data, final JSCallback callback) throws JSONException {

        // Missing width or height become 0 through optInt, and malformed JSON throws out of the
        // method.
        JSONObject jsonObject = new JSONObject(data);
        int width = jsonObject.optInt("width");
        int height = jsonObject.optInt("height");
        String base64 = CaptchaUtils.getInstance().bitmapToBase64(width,height);
        success(base64,"",callback);
    }

    @JSMethod
    public void showCaptcha(final JSCallback callback) {
        // Without a context no dialog is shown and the callback never fires.
        if (mWXSDKInstance.getContext()==null)return;
        JmCaptchaDialog.Builder builder = new JmCaptchaDialog.Builder(mWXSDKInstance.getContext());
        builder.setPositiveButton(() -> {
            success("","验证成功",callback);
        });
        JmCaptchaDialog dialog = builder.create();
        dialog.show();

    }

    private void success(Object data,String msg,final JSCallback callback){
        if (callback!=null){
            callback.invoke(ElderoCallback.success(data, msg));
        }
    }

}
