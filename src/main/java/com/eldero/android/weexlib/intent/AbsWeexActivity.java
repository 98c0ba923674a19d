/*
 * Base screen that owns one WXSDKInstance. onCreate sets the layout, lets the subclass bind its
 * views, creates the instance and then calls initData, where a subclass may call loadUrl. loadUrl
 * stores the url and renders it, and when Weex reports the page's view it replaces whatever
 * mContainer held. The activity's resume, pause and destroy are forwarded to the instance.
 */
package com.eldero.android.weexlib.intent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

// A screen that renders one Weex page into mContainer
public abstract class AbsWeexActivity extends AppCompatActivity implements IWXRenderListener {

    protected ViewGroup mContainer;
    protected WXSDKInstance mInstance;
    protected Uri mUri;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // initView runs before the instance exists, so it must not use mInstance; the mContainer
        // it sets is what onViewCreated fills.
        initView();
        createWeexInstance();
        initData();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected void initData() {
    }

    protected void createWeexInstance() {
        // The earlier instance is destroyed first, so calling this again never leaves two
        // instances registered to this activity.
        destroyWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // A subclass that implements NestedInstanceInterceptor is hooked in without extra code.
        if (this instanceof WXSDKInstance.NestedInstanceInterceptor) {
            mInstance.setNestedInstanceInterceptor((WXSDKInstance.NestedInstanceInterceptor) this);
        }
    }

    protected void destroyWeexInstance() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
    }

    protected void loadUrl(String url) {
        mUrl = url;
        renderPage();
    }

    /**
     * Needs a live instance: mInstance is null before onCreate creates it and after onDestroy.
     */
    protected void renderPage() {
        preRenderPage();
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", mUrl);
        // The url is passed as both the page name and the bundle url, and again in options under
        // "bundleUrl".
        mInstance.renderByUrl(mUrl, mUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void preRenderPage() {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // With mContainer left null the page still renders but its view is not shown.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        if (mInstance != null) {
            // The instance pauses before the activity's own pause, the mirror of onResume, where
            // it resumes after super.
            mInstance.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyWeexInstance();
        super.onDestroy();
    }
}
