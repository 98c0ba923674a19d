/*
 * Cordova plugin that lets page script open a new web container or close the current activity.
 * Both actions are gated by a global switch.
 */
package com.eldero.android.jssdklib.intent;

import android.text.TextUtils;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.ToastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // While the switch is off, a toast is shown and true is returned, so the action counts as
        // handled without the callback being called.
        if(!ConstantNew.GOT_WINDOW_PLUGIN){
            ToastUtils.showShort("页面窗口控制组件未被开启");
           return true;
        }

        if ("showOrHiddenNav".endsWith(action)) {
            // Arguments are read by position as type, URL, back flag and title; getString throws
            // JSONException when fewer than four are given.
            intentWebview(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
            callbackContext.success("打开新容器成功");
            return true;
        } else if ("closeWebView".endsWith(action)) {
            cordova.getActivity().finish();
            callbackContext.success("关闭容器成功");
            return true;
        }
        return false;
    }

    private void intentWebview(String type, String url, String isGoBack, String title) {
        // An empty or null URL opens nothing, yet execute still reports success to the caller.
        if (TextUtils.isEmpty(url)) {
            //不跳转
        } else {
            WebviewCountActivity.intentActivity(cordova.getActivity(), url, isGoBack, title, type);
        }
    }
}
