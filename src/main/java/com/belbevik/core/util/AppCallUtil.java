/*
 * Opens an external target for a URL: a WeChat mini program when an openId is given, otherwise an
 * app resolved from the URL or a browser chooser. call shows a confirmation dialog first unless a
 * flag in MMKV says the user turned it off, then hands off to jump. The Context is held weakly, so
 * each instance method does nothing once it has been collected. JumpToWX is a static shortcut that
 * checks WeChat is installed before launching.
 */
package com.belbevik.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

public class AppCallUtil {
    public static final String TYPE_WX_APP = "wx_app";
    /**
     * 微信小程序
     */
    private static final String WX_APP_ID = AppUtils.getPlatformAppId("wechat");

    private WeakReference<Context> contextWeakReference;
    /**
     * Holds the most recent dialog; each call that shows a dialog replaces it.
     */
    private Dialog openThirdDialog;
    /**
     * MMKV key whose missing value reads as true, so the dialog shows until the user confirms with
     * the checkbox ticked.
     */
    private static final String LIVE_SHOP_JUMP_NOTICE = "live_shop_jump_notice";

    private AppCallUtil(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public static AppCallUtil newInstance(Context context) {
        return new AppCallUtil(context);
    }

    public void call(String url) {
        call(null, url);
    }

    /**
     * A null url returns at once; a non-empty openId later sends jump down the WeChat path instead
     * of URL resolution.
     */
    public void call(final String openId, final String url) {
        if (url == null) {
            return;
        }

        Context app = contextWeakReference.get();
        if (app != null) {
            // The flag becomes false only when OK is pressed with the checkbox ticked; cancelling
            // never changes it.
            boolean notice = MMKV.defaultMMKV().decodeBool(LIVE_SHOP_JUMP_NOTICE, true);
            if (notice) {
                openThirdDialog = new Dialog(app);
                // The listeners capture this final local, so they act on the dialog they were
                // built for even if a later call overwrites openThirdDialog.
                final Dialog dialog = openThirdDialog;
                View inflate = View.inflate(app, R.layout.dialog_open_third_party, null);
                openThirdDialog.setContentView(inflate);
                Window window = openThirdDialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }

                TextView tvDis = inflate.findViewById(R.id.dialog_dis);
                TextView tvOk = inflate.findViewById(R.id.dialog_ok);
                CheckBox checkBox = inflate.findViewById(R.id.dialog_cb);

                tvOk.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (checkBox.isChecked()) {
                            Log.e("qwh", "选中了");
                            MMKV.defaultMMKV().encode(LIVE_SHOP_JUMP_NOTICE, false);
                        } else {
                            Log.e("qwh", "未选中");
                        }
                        // The jump starts before the dialog is dismissed.
                        jump(openId, url);
                        // Each listener dismisses its own dialog. The isShowing check keeps an
                        // already-dismissed dialog from being dismissed again, and a second dialog
                        // created by another call does not affect it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Cancel only dismisses: there is no jump and the stored flag is left as it was.
                tvDis.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                openThirdDialog.show();


            } else {
                jump(openId, url);
            }
        }
    }

    private void dismissDialog() {
        openThirdDialog.dismiss();
        openThirdDialog = null;
    }

    /**
     * An empty openId takes the URL path. Otherwise it launches the release build of the mini
     * program with openId as its user name and url as its page path, without the install check
     * JumpToWX makes.
     */
    public void jump(String openId, String url) {
        Context app = contextWeakReference.get();
        if (app != null) {
            if (TextUtils.isEmpty(openId)) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Null when the URL can't be parsed as an intent URI or no default activity
                // handles it, which leads to the browser fallback.
                ResolveInfo resolveInfo = lookupResolveInfo(url);
                if (resolveInfo == null) {

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    if (!url.contains("://")) {
                        url = "https://" + url;
                    }
                    String scheme = url.substring(0, url.indexOf("://"));
                    if (!TextUtils.isEmpty(scheme)) {
                        Uri content_url = Uri.parse(url.replace(scheme, "https"));
                        intent.setData(content_url);
                        // The chooser is started only if some activity handles the VIEW intent.
                        if (intent.resolveActivity(app.getPackageManager()) != null) {
                            app.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        }
                    }
                } else {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null && !TextUtils.isEmpty(activityInfo.packageName)) {
                        // lookup resolves the URL again and starts it; its boolean result is
                        // ignored here.
                        lookup(url);
                    }
                }
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(app, WX_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = openId;
                req.path = url;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }
    }

    /**
     * Static, so it uses the given Context directly. Without WeChat installed it only shows a
     * toast.
     */
    public static void JumpToWX(Context context, String openId, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        boolean installed = api.isWXAppInstalled();
        if (installed) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = openId;
            req.path = url;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else {
            ToastUtils.showShort(R.string.wechat_client_unavailable);
        }
    }

    private ResolveInfo lookupResolveInfo(String uri) {
        Context app = contextWeakReference.get();
        if (app != null) {
            try {
                Intent intent = parseBrowsableIntent(uri);
                // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. Any
                // throwable, including a URISyntaxException from parsing, yields null.
                ResolveInfo resolveInfo = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return resolveInfo;
            } catch (Throwable error) {
                return null;
            }
        }
        return null;
    }


    /**
     * Returns true only when an activity was resolved and started; any throwable from parsing or
     * starting is swallowed and gives false.
     */
    private boolean lookup(final String uri) {
        Context app = contextWeakReference.get();
        if (app != null) {
            try {
                PackageManager mPackageManager = app.getPackageManager();
                Intent intent = parseBrowsableIntent(uri);
                ResolveInfo resolveInfo = mPackageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    app.startActivity(intent);
                    return true;
                }
            } catch (Throwable error) {

            }
        }
        return false;
    }

    private static Intent parseBrowsableIntent(String uri) throws URISyntaxException {
        // URI_INTENT_SCHEME lets "intent:" URIs carry their own action and extras, while other
        // URIs become VIEW intents with that data. The following lines add the browsable category,
        // clear the component and selector and strip every URI-permission grant flag, so the
        // parsed URI can't name an explicit target or pass on URI permissions.
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
}
