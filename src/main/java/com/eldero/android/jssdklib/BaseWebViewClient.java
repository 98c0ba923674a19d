/*
 * Intercepts navigation in a Cordova system WebView and decides by URL prefix or suffix whether to
 * load the page, open another app, confirm a file download or close the screen. Only http and
 * https URLs not caught by an earlier check reach Cordova's default handling. Every other branch
 * returns true, so the WebView does not load those URLs itself. Subclasses supply how an Intent is
 * started and how the screen is finished, and this class calls them from the download, back and
 * external-scheme branches.
 */
package com.eldero.android.jssdklib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.jscomplat.utils.UtilsInit;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

// webView通用的url跳转拦截
public abstract class BaseWebViewClient extends SystemWebViewClient {

    private Context context;

    public BaseWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
        // Without an activity, the application context from UtilsInit is stored instead.
        context = UtilsInit.getApp();
    }

    public BaseWebViewClient(SystemWebViewEngine parentEngine, Context activity) {
        super(parentEngine);
        context = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Map-app schemes are launched directly, and openThird shows the given install prompt when
        // no app handles them.
        if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {
            openThird(view.getContext(), url, "未检测到高德地图客户端，请安装后重试。");
            return true;
        } else if (url.startsWith("baidumap://")) {
            openThird(view.getContext(), url, "未检测到百度地图客户端，请安装后重试。");
            return true;
        } else if (url.startsWith("qqmap://")) {
            openThird(view.getContext(), url, "未检测到腾讯地图客户端，请安装后重试。");
            return true;
        } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
            new AlertDialog.Builder(view.getContext()).setTitle("是否下载此附件？")
                    .setPositiveButton("确定", (d, w) -> {
                        d.dismiss();
                        // The file is handed to whichever activity handles a view Intent, through
                        // the subclass, instead of being loaded in the WebView.
                        intentActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }).setNegativeButton("取消", (d, w) -> d.dismiss()).show();
            return true;
        } else if (url.endsWith("/back")) {
            // A URL ending in /back closes the page through the subclass instead of navigating.
            finishActivity();
            return true;
        }

        //支持https、http请求
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.contains("alipays:")) {
            try {
                // Parsed as an intent-scheme URI, with component and selector cleared so only the
                // browsable category and the data pick the app. A parse or launch exception is
                // printed and the URL is still consumed.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intentActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            try {
                // Any other scheme, such as tel: or a custom app scheme, is offered to the system,
                // and a failure is only printed.
                intentActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    // 通过app打开其它三方app
    private void openThird(Context context, String url, String message) {
        try {
            Intent amapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity throws when no installed app handles the URI, which is the case the
            // dialog reports.
            context.startActivity(amapIntent);
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setNegativeButton("知道了", null)
                    .show();
        }
    }

    protected abstract void finishActivity();

    protected abstract void intentActivity(Intent intent);
}
