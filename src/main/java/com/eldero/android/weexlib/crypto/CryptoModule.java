/*
 * Gives Weex JavaScript AES and RSA encryption and decryption of strings. Each method reads data
 * and key from its JSON argument, passes them to EncryptUtils and hands the result to success.
 * That helper sends the result with an empty message, but only when a callback exists. The AES
 * pair passes an empty string as a third argument.
 */
package com.eldero.android.weexlib.crypto;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * @Description: 加解密相关
 */
public class CryptoModule extends WXModule {

    /**
     * @Description: AES加密
     */
    @JSMethod
    public void encrypt(String data, JSCallback callback) throws JSONException {
        // Missing data or key fields become empty strings through optString. Malformed JSON throws
        // JSONException out of the method, so the callback is not invoked.
        JSONObject jsonObject = new JSONObject(data);
        String key = jsonObject.optString("key");
        success(EncryptUtils.encryptAES2HexString(jsonObject.optString("data"), key, ""),callback);
    }

    /**
     * @Description: AES解密
     */
    @JSMethod
    public void decrypt(String data, JSCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String key = jsonObject.optString("key");
        success(EncryptUtils.decryptHexStringAES(jsonObject.optString("data"), key, ""),callback);
    }

    /**
     * @Description: RSA加密
     */
    @JSMethod
    public void encryptRSA(String data, JSCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String key = jsonObject.optString("key");
        // The RSA calls take only data and key, without the extra argument that the AES pair
        // passes.
        success(EncryptUtils.encryptRSA(jsonObject.optString("data"), key),callback);
    }

    /**
     * @Description: RSA解密
     */
    @JSMethod
    public void decryptRSA(String data, JSCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String key = jsonObject.optString("key");

        success(EncryptUtils.decryptRSA(jsonObject.optString("data"), key),callback);
    }

    private void success(Object data,final JSCallback callback){
        if (callback!=null){
            callback.invoke(ElderoCallback.success(data, ""));
        }
    }

    private void error(String msg,final JSCallback callback){
        if (callback!=null){
            callback.invoke(ElderoCallback.error(msg));
        }
    }
}
