/*
 * Weex module that JS reaches as "biometrics". biometricsAvaliable replies through its callback
 * with a success payload whose message says fingerprint is unavailable.
 */
package com.eldero.android.weexlib.biometrics;

import android.content.Context;

import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class BiometricsModule extends WXModule {

    /**
     * 是否支持指纹
     */
    @JSMethod
    public void biometricsAvaliable(JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        // Without a context the method returns and the JS callback is never invoked.
        if (context == null) {
            return;
        }
        if (callback != null) {
            callback.invoke(ElderoCallback.success("指纹模块不可用"));
        }
    }

    @JSMethod
    public void authWithBiometrics(JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }

    }
}
