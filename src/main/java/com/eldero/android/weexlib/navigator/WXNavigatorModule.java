/*
 * Implements the Weex navigator bridge. open shows a user or privacy agreement, push starts a Weex
 * page or a web view for a URL, close finishes the hosting Activity, pop and popAll finish pages
 * recorded in the shared RouterTracker stack, and setNavBarTitle sets the Activity title. Every
 * bridge method parses its options as JSON before changing any page, so invalid JSON throws
 * JSONException first. Results go back to Weex as ElderoCallback success or error objects.
 * Agreement text comes from a stored preference or a bundled asset and is parsed into the static
 * PrivacyPolicyConstants.mPrivacyPolicy before the agreement screen opens.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.utils.AssetsUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.eldero.android.weexlib.privacypolicy.PrivacyPolicyActivity;
import com.eldero.android.weexlib.privacypolicy.PrivacyPolicyConstants;
import com.eldero.android.weexlib.privacypolicy.bean.Agreement;
import com.eldero.android.weexlib.privacypolicy.bean.PrivacyPolicy;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对Weex侧的容器调用，原生部分的实现 module
 *
 */
public class WXNavigatorModule extends WXModule {

    private static final String TITLE = "title";
    private static final String BARSTYLE = "statusBarStyle";
    private static final String HIDEBAR = "hideBar";
    private static final String URL = "url";

    @JSMethod
    public void open(String options, JSCallback callback) throws JSONException {
        // When DoubleClickUtils.isDoubleClick(800) reports a repeat, the call returns with no page
        // opened and the callback is never invoked.
        if(DoubleClickUtils.isDoubleClick(800))return;

        JSONObject jsonObject = new JSONObject(options);
        openActivity(mWXSDKInstance.getContext(), jsonObject);
        // Success is reported even when openActivity opened nothing, such as for a missing params
        // object or an unknown flag.
        if (null != callback) {
            callback.invoke(ElderoCallback.success(""));
        }
    }


    public void openActivity(Context context, JSONObject jsonObject) {

        JSONObject params = jsonObject.optJSONObject("params");
        if (params == null) {
            return;
        }
        String flag = params.optString("flag", "");
        String nativeModule = params.optString("nativeModule", "");

        // A non-blank nativeModule overrides flag; for example, flag x with nativeModule
        // secretAgreement selects the privacy case. Only the two agreement values open anything,
        // and both cast the context to Activity.
        if (!StringUtils.isTrimEmpty(nativeModule)) {
            flag = nativeModule;
        }
        switch (flag) {
            case "userAgreement":
                // Constant.OPEN_APP_PRI_AGR picks a web view on the configured agreement URL;
                // otherwise the agreement is shown in PrivacyPolicyActivity from local data.
                if (Constant.OPEN_APP_PRI_AGR) {
                    WebviewActivity.intentActivity((Activity) context, Constant.SERVICE_AGGREMENT_URL, "用户服务协议", "", "");
                } else {
                    intentUserAgreement((Activity) context);
                }
                break;
            case "secretAgreement":
                if (Constant.OPEN_APP_PRI_AGR) {
                    WebviewActivity.intentActivity((Activity) context, Constant.SERVICE_POLICENCY_URL, "用户隐私政策", "", "");
                } else {
                    intentSecretAgreement((Activity) context);
                }
                break;
            default:
                break;
        }
    }

    private void intentUserAgreement(Activity context) {
        // initPrivacyData refreshes the static policy first; if it is still null afterwards,
        // nothing opens.
        initPrivacyData();
        PrivacyPolicy privacyPolicy = PrivacyPolicyConstants.mPrivacyPolicy;
        if (privacyPolicy == null) return;
        Agreement agreement = new Agreement(privacyPolicy.getUserAgreementName(), privacyPolicy.getUserAgreementContent());
        PrivacyPolicyActivity.intentActivity(context, agreement);
    }

    private void intentSecretAgreement(Activity context) {
        initPrivacyData();
        PrivacyPolicy privacyPolicy = PrivacyPolicyConstants.mPrivacyPolicy;
        if (privacyPolicy == null) return;
        // Unlike the user agreement, the content here comes from getSecretConfig.
        Agreement agreement = new Agreement(privacyPolicy.getSecretAgreementName(), privacyPolicy.getSecretConfig());
        PrivacyPolicyActivity.intentActivity(context, agreement);
    }

    private void initPrivacyData() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String privacyJsonStr = AssetsUtils.openAssetsFile(UtilsInit.getApp(), "privacyPolicy.json");
                JSONObject jsonObject = new JSONObject(privacyJsonStr);
                // The bundled privacyPolicy.json is only the default: a string saved under
                // KEY_PRIVACY wins, and whichever is chosen is deserialized with Gson. Below
                // KitKat, or when reading or parsing throws, the static policy keeps whatever
                // value it had.
                String privacySp = SPUtils.init().getString("KEY_PRIVACY", jsonObject.toString());
                PrivacyPolicyConstants.mPrivacyPolicy = new Gson().fromJson(privacySp, PrivacyPolicy.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JSMethod
    public void close(String options, JSCallback callback) throws JSONException {

        JSONObject jsonObject = new JSONObject(options);
        // Only the Activity hosting this Weex instance is finished; the RouterTracker stack is
        // left as it is.
        if(mWXSDKInstance.getContext() instanceof  Activity){
            ((Activity)mWXSDKInstance.getContext()).finish();
            if (null != callback) {
                callback.invoke(ElderoCallback.success(""));
            }

       }else{

             if (null != callback) {
                 callback.invoke(ElderoCallback.error("Close page failed."));
             }

         }
    }

    /**
     * 打开新页面
     *
     * @param options 页面参数(包含页面title和url)
     * @param callback 回调
     */
    @JSMethod
    public void push(String options, JSCallback callback) throws JSONException {
        if(DoubleClickUtils.isDoubleClick(800))return;

        JSONObject jsonObject = new JSONObject(options);
        String url = jsonObject.optString(URL);
        String title = jsonObject.optString(TITLE);
        String statusBarStyle = jsonObject.optString(BARSTYLE);
        boolean hideBar = jsonObject.optBoolean(HIDEBAR);
        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.invoke(ElderoCallback.error("Open page failed."));
            }
            return;
        }
        // A URL ending in .js, or containing .js? or .bundle.wx, opens a Weex page (for example
        // a/b.js?v=2); anything else opens a web view.
        if(url.endsWith(".js") || url.contains(".js?") || url.contains(".bundle.wx")){
            Map<String, String> params = new HashMap<>();
            params.put("WeexHideBar",hideBar+"");
            // Both flags are passed as the strings true or false. The style match is
            // case-sensitive, so Dark gives true and dark gives false.
            params.put("WeexIsDark","Dark".equals(statusBarStyle)+"");
            WXPageActivity.intentActivity((Activity) mWXSDKInstance.getContext(), url, title,params);
        }else {
            WebviewActivity.intentActivity((Activity) mWXSDKInstance.getContext(), url, title, "", "");
        }

        if (null != callback) {
            callback.invoke(ElderoCallback.success(""));
        }

    }

    /**
     * 逐级返回上级页面
     */
    @JSMethod
    public void pop(String options, JSCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(options);
        if(mWXSDKInstance.getContext() instanceof  Activity) {
            String url = jsonObject.optString(URL);
            // With a url, frames are finished until the top frame's name contains it; without one,
            // only the top frame goes. The Activity check only gates the call, because
            // RouterTracker's stack is shared and not tied to this instance's page.
            if (!TextUtils.isEmpty(url)){
                RouterTracker.getInstance().pop(url);
            }else {
                RouterTracker.getInstance().pop();
            }

            if (null != callback) {
                callback.invoke(ElderoCallback.success(""));
            }

        }else{

            if (null != callback) {
                callback.invoke(ElderoCallback.error("Close page failed."));
            }

        }
    }

    /**
     * 关闭所有已记录的页面（栈顶为登录页时只关闭登录页）
     */
    @JSMethod
    public void popAll(String options, JSCallback callback) throws JSONException {

        JSONObject jsonObject = new JSONObject(options);
        if(mWXSDKInstance.getContext() instanceof  Activity) {
            // An empty RouterTracker stack makes its peek throw EmptyStackException, so the
            // callback is not reached.
            RouterTracker.getInstance().popAll();
            if (null != callback) {
                callback.invoke(ElderoCallback.success(""));
            }

        }else{

            if (null != callback) {
                callback.invoke(ElderoCallback.error("Close page failed."));
            }

        }
    }



    @JSMethod
    public void setNavBarTitle(String options, JSCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(options);
        if(mWXSDKInstance.getContext() instanceof  Activity) {
            ((Activity)mWXSDKInstance.getContext()).setTitle(jsonObject.getString(TITLE));
            if (null != callback) {
                callback.invoke(ElderoCallback.success(""));
            }

        }else{

            if (null != callback) {
                callback.invoke(ElderoCallback.error("set title failed."));
            }

        }
    }


}
