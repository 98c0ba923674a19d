/*
 * Shows a Weex page inside a fragment. The bundle URL comes from the fragment arguments set by
 * newInstance, not from a JSON intent. initData resolves the URL in the same way as the activity
 * version, keeps it in url and loads it. preRenderPage uses the kept URL to skip the loading
 * dialog for some tab pages. The render callbacks toggle the loading image and error view, and the
 * error view's refresh calls onRefresh to render again. It has no toolbar and does not register
 * with RouterTracker.
 */
package com.eldero.android.weexlib.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.LoadingUtils;
import com.eldero.android.weexlib.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

public class WXPageFragment extends AbsWeexFragment implements WXSDKInstance.NestedInstanceInterceptor {

    private static final String TAG = "WXPageActivity";
    private LimitExpection mLimitExpection;
    private static final String WEEXBUNDLE = "WeexBundle";
    private ImageView imageLoading;
    /**
     * Resolved page URL; it is empty until initData runs and is read by preRenderPage.
     */
    private String url = "";
    /**
     * Static, so one value is shared by all instances; newInstance and onRefresh set it to the
     * current time.
     */
    private static long time;

    /**
     * The URL is kept in the fragment arguments, where initData reads it back under the same key.
     */
    public static WXPageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WEEXBUNDLE, url);
        WXPageFragment fragment = new WXPageFragment();
        fragment.setArguments(bundle);
        time = System.currentTimeMillis();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wxpage;
    }


    @Override
    protected void initView(View view) {
        mContainer = view.findViewById(R.id.container);
        mLimitExpection = view.findViewById(R.id.expection_limit);
        imageLoading = view.findViewById(R.id.image_loading);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        String bundleUrl = null;
        if (bundle!=null){
            // A missing bundle gives null and a missing key gives ""; both fail the isEmpty test
            // below, so mUri falls to the launch URL.
            bundleUrl = bundle.getString(WEEXBUNDLE,"");
        }
        if (!StringUtils.isEmpty(bundleUrl)) {
            mUri = Uri.parse(bundleUrl);
        }
        if (mUri == null) {
            mUri = Uri.parse(AppConfig.getLaunchUrl());
        }
        // Returning here skips both the refresh listener setup and the url assignment, so url
        // stays "".
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        // The refresh listener is set here rather than in initView, and only once the CPU check
        // has passed.
        mLimitExpection.setOnRefreshListener(() -> onRefresh());
        url = getUrl(mUri);
        JLog.i("weexurl fragment==" + url);
        loadUrl(url);
    }

    /**
     * Creates a new instance before rendering, so the retry does not reuse the one that failed.
     */
    public void onRefresh() {
        time = System.currentTimeMillis();
        createWeexInstance();
        renderPage();
    }

    // for http(s) URLs a non-empty _wx_tpl query parameter replaces the URL
    private String getUrl(Uri uri) {
        String url = uri.toString();
        String scheme = uri.getScheme();
        if (uri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
            String tpl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(tpl)) {
                url = tpl;
            }
        }
        return url;
    }

    @Override
    protected void preRenderPage() {
        // the main tab pages render without the loading dialog
        if (!StringUtils.isEmpty(url) && (url.contains("mainpage.js") || url.contains("servicepage.js") || url.contains("infopage.js") || url.contains("userpage.js"))) {
        } else {
            LoadingUtils.show(getContext(),"加载中");
        }
        mLimitExpection.setVisibility(View.GONE);
        imageLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        // Same broadcast as the activity version, sent through the host activity's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        mLimitExpection.setVisibility(View.GONE);
        imageLoading.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Showing the error view gives the user the refresh that calls onRefresh.
        mLimitExpection.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onDestroy() {
        // Cancels any loading dialog still open before the fragment is torn down.
        LoadingUtils.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }
}
