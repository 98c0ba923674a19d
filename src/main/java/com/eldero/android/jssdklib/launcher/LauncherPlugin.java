/*
 * Exposes two JavaScript actions: one checks which of a list of package names are installed, the
 * other launches one app. Both delegate to AppUtils and reply through the callback's success
 * channel with a JSON object.
 */
package com.eldero.android.jssdklib.launcher;

import com.eldero.android.jscomplat.utils.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        //检测多个应用是否安装
        if ("checkInstalledApps".equals(action)) {
            // The reply lists only the names AppUtils reports as installed, in input order. For
            // example, ["a","b"] with only b installed yields {"installed":["b"]}. A missing or
            // non-array first argument gives an empty "installed" array.
            try {
                JSONArray appNames = args.optJSONArray(0);
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                if (appNames != null) {
                    for (int i = 0; i < appNames.length(); i++) {
                        if (AppUtils.isInstallApp(appNames.optString(i))) {
                            jsonArray.put(appNames.optString(i));
                        }
                    }
                }
                jsonObject.put("installed", jsonArray);
                callbackContext.success(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning true tells Cordova the action was handled, even when a JSONException was
            // only logged and no reply was sent.
            return true;
        } else if ("launchApp".equals(action)) {
            try {
                // optString gives an empty string when the argument is absent. The launch happens
                // only after the installed check, and "result" is true only in that case.
                String packageName = args.optString(0);
                JSONObject jsonObject = new JSONObject();
                if (AppUtils.isInstallApp(packageName)) {
                    AppUtils.launchApp(packageName);
                    jsonObject.put("result", true);
                } else {
                    jsonObject.put("result", false);
                }
                callbackContext.success(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Unknown actions return false, so Cordova reports them as invalid actions.
        return false;
    }
}
