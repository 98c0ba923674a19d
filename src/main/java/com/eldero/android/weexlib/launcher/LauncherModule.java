/*
 * Exposes two Weex-callable methods: one filters a JSON array of package names down to those
 * AppUtils reports as installed, and the other launches a package only when it is installed. Each
 * answers through an ElderoCallback result.
 */
package com.eldero.android.weexlib.launcher;

import com.eldero.android.complat.utils.AppUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/***
 * weex 拉起新app
 */
public class LauncherModule extends WXModule {


    /**
     * weex调用，检查是否安装应用
     */
    @JSMethod
    public void checkInstalledApps(JSONArray appList,JSCallback callback) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < appList.length(); i++) {
            // The result list keeps the input array's order and any duplicates.
            if(AppUtils.isInstallApp(appList.optString(i))){
                list.add(appList.optString(i));
            }
        }
        if (callback != null) {
            callback.invoke(ElderoCallback.success(list,"已安装应用"));
        }
    }

    /**
     * weex调用，拉起应用
     */
    @JSMethod
    public void launchApp(String packageName, JSCallback callback) {
        // An uninstalled package is reported as an error, and no launch is tried.
        if(AppUtils.isInstallApp(packageName)){
            AppUtils.launchApp(packageName);
            if(callback != null){
                callback.invoke(ElderoCallback.success("已安装"));
            }
        }else{
            if(callback != null){
                callback.invoke(ElderoCallback.error("未安装"));
            }
        }

    }
}
