/*
 * Exposes setItem, getItem and removeItem to Weex pages over the engine's storage adapter. Each
 * adapter reply is turned into the ElderoCallback shape: success only when the adapter's "result"
 * equals "success", with data only for getItem. A null callback makes the call fire-and-forget.
 */
package com.eldero.android.weexlib.storage;

import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

// The "DHStorage" module: items kept in the engine's storage (the app's preferences)
public class StorageModule extends WXModule {

    @JSMethod
    public void setItem(String key, String value, JSCallback callback) {
        WXSDKEngine.getIWXStorageAdapter().setItem(key, value, result -> answer(result.get("result"), null, callback));
    }

    @JSMethod
    public void getItem(String key, JSCallback callback) {
        WXSDKEngine.getIWXStorageAdapter().getItem(key, result -> answer(result.get("result"), result.get("data"), callback));
    }

    @JSMethod
    public void removeItem(String key, JSCallback callback) {
        WXSDKEngine.getIWXStorageAdapter().removeItem(key, result -> answer(result.get("result"), null, callback));
    }

    /**
     * Any other result, null included, answers with one fixed error message, whichever operation
     * failed.
     */
    private static void answer(Object result, Object data, JSCallback callback) {
        if (callback != null) {
            callback.invoke("success".equals(result) ? ElderoCallback.success(data) : ElderoCallback.error("存储操作失败"));
        }
    }
}
