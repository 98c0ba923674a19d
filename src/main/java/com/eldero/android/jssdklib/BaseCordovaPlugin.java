/*
 * Stores the callback context from Cordova's execute in a shared field, then hands the action and
 * arguments to the subclass's two-argument execute, which replies through that field.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

// 原生类通用插件
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Assigned before delegating, so the subclass execute can reply through it.
        this.mCallbackContext = callbackContext;
        return execute(action, args);
    }

    protected abstract boolean execute(String action, JSONArray args) throws JSONException;
}
