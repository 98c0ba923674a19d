/*
 * Switches a Cordova web view into and out of full-screen video playback. The constructor looks up
 * a video container and a header bar in the activity's layout. onShowCustomView hides the web view
 * and header, blackens the container, requests landscape, and remembers the player view and its
 * callback. onHideCustomView reverses each step and requests portrait. mView marks whether full
 * screen is active, so only one custom view is handled at a time.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eldero.android.jssdklib.R;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MyWebChromeClient  extends SystemWebChromeClient {

    private View mView;
    private WebView mWebview;
    private FrameLayout mFrameLayout;
    private CustomViewCallback mCustomViewCallback;
    private static final String TAG = "MyWebChromeClient";
    private RelativeLayout topRl;
    private Activity activity;

    public MyWebChromeClient(SystemWebViewEngine parentEngine, Activity activity, WebView mWebview) {
        super(parentEngine);
        this.activity = activity;
        this.mWebview = mWebview;
        // Both lookups give null if the activity's layout lacks these ids. onShowCustomView then
        // does nothing beyond the parent's handling.
        mFrameLayout = (FrameLayout) this.activity.findViewById(R.id.framelayout);     //视频全屏播放的容器
        topRl = (RelativeLayout) this.activity.findViewById(R.id.top_rl);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The new request is dismissed at once through its own callback, leaving the first view
        // and its stored callback in place.
        if (mView != null) { //如果视频播放全屏时，再进行点击则不响应
            callback.onCustomViewHidden();
            return;
        }
        // Returning here stores nothing, so a later onHideCustomView finds mView null and also
        // returns early.
        if (activity == null || mFrameLayout == null || mWebview == null || topRl == null) {
            return;
        }
        mView = view;
        mView.setVisibility(View.VISIBLE);
        mFrameLayout.setBackgroundColor(Color.parseColor("#000000"));
        mCustomViewCallback = callback;//记录这次全屏的事件callback
        mWebview.setVisibility(View.GONE);//隐藏掉webview组件页面
        topRl.setVisibility(View.GONE);//隐藏掉头部
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏播放
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (mView == null) { //mView是横屏状态下的视图
            return;
        }
        mWebview.setVisibility(View.VISIBLE);
        mView.setVisibility(View.GONE);
        topRl.setVisibility(View.VISIBLE);
        mFrameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mCustomViewCallback.onCustomViewHidden();//首先处理回调
        mView = null;//然后将mView设置为空
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
    }

}
