/*
 * Base fragment that owns one WXSDKInstance. onCreateView inflates the layout, lets the subclass
 * bind its views, creates the instance, calls initData and returns the view. loadUrl stores the
 * url and renders it into mContainer. onResume and onPause forward to the instance and call the
 * onUserVisible and onUserInvisible hooks. The instance is kept until the fragment itself is
 * destroyed.
 */
package com.eldero.android.weexlib.intent;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

// A fragment that renders one Weex page into mContainer; tells when it becomes visible to the user
public abstract class AbsWeexFragment extends Fragment implements IWXRenderListener {

    protected ViewGroup mContainer;
    protected WXSDKInstance mInstance;
    protected Uri mUri;
    private String mUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        initView(view);
        // Runs each time the view is created, so a rebuilt view gets a new instance (the old one
        // destroyed first); the page must then be loaded again through loadUrl.
        createWeexInstance();
        initData();
        return view;
    }

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    protected void initData() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
        // The hook runs after the instance has resumed, and onUserInvisible before it pauses, so
        // both see a live instance.
        onUserVisible();
    }

    @Override
    public void onPause() {
        onUserInvisible();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
        super.onPause();
    }

    protected void createWeexInstance() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        // getContext() is not null here because this runs from onCreateView, while the fragment is
        // attached.
        mInstance = new WXSDKInstance(getContext());
        mInstance.registerRenderListener(this);
        if (this instanceof WXSDKInstance.NestedInstanceInterceptor) {
            mInstance.setNestedInstanceInterceptor((WXSDKInstance.NestedInstanceInterceptor) this);
        }
    }

    protected void loadUrl(String url) {
        mUrl = url;
        renderPage();
    }

    protected void renderPage() {
        preRenderPage();
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", mUrl);
        mInstance.renderByUrl(mUrl, mUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void preRenderPage() {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onDestroy() {
        // The instance is destroyed only here, not when the view is destroyed, so it outlives a
        // view that is rebuilt.
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
        super.onDestroy();
    }
}
