/*
 * Shows a Weex page inside an activity, with a title bar, a loading image and an error view. The
 * static helpers pack the bundle URL, the title and any options into a JSON string and pass it as
 * the intent's data URI. initData parses that JSON back, sets up the toolbar and status bar,
 * resolves the final URL, loads it and pushes the page onto RouterTracker. The base class's render
 * callbacks then switch between the loading state, the rendered page and the error view, whose
 * refresh renders the page again. Both back actions go through RouterTracker.pop.
 */
package com.eldero.android.weexlib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.LoadingUtils;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.navigator.RouterTracker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested-instance interceptor is implemented only to log when a nested Weex instance is
 * created.
 */
public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {

    private static final String TAG = "WXPageActivity";
    /**
     * Error view, shown by onException; its refresh listener retries the render.
     */
    private LimitExpection mLimitExpection;
    /**
     * These key names must match between the launch helpers, which write the JSON, and initData,
     * which reads it.
     */
    private static final String WEEXBUNDLE = "WeexBundle";
    private static final String WEEXTITLE = "WeexTitle";
    private ImageView imageLoading;
    private TextView titleText;
    private RelativeLayout toolbar;

    public static void intentActivity(Activity activity, String url, String title) {
        intentActivity(activity, url, title, null);
    }

    /**
     * Extra entries are put after the bundle URL and title, so a map key equal to either constant
     * replaces that value. The JSON text travels as the intent data URI rather than as extras. If
     * building the JSON throws, the exception is printed and no activity starts.
     */
    public static void intentActivity(Activity activity, String url, String title, Map<String, String> values) {
        Intent intent;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(WEEXBUNDLE, Uri.parse(url).toString());
            jsonObject.put(WEEXTITLE, title);
            if (values != null) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            intent = new Intent(activity, WXPageActivity.class);
            intent.setData(Uri.parse(jsonObject.toString()));
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes false for the hide flag, so the toolbar stays visible.
     */
    public static void intentActivityForResult(Activity activity, String url, String title, int requestCode) {
        intentActivityForResult(activity, url, title, false, requestCode);
    }

    public static void intentActivityForResult(Activity activity, String url, String title, Boolean ishideTitle,int requestCode) {
        Intent intent;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(WEEXBUNDLE, Uri.parse(url).toString());
            jsonObject.put(WEEXTITLE, title);
            // This helper never sets WeexIsDark, so initData falls back to true for it.
            jsonObject.put("WeexHideBar",ishideTitle);
            intent = new Intent(activity, WXPageActivity.class);
            intent.setData(Uri.parse(jsonObject.toString()));
            activity.startActivityForResult(intent, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_wxpage;
    }

    @Override
    protected void initView() {
        // mContainer is inherited from the base class and is the view the Weex page renders into.
        mContainer = findViewById(R.id.container);
        mLimitExpection = findViewById(R.id.expection_limit);
        imageLoading = findViewById(R.id.image_loading);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.weex_title);
        // The toolbar back arrow pops through RouterTracker in the same way as onBackPressed.
        findViewById(R.id.top_back_iv).setOnClickListener(v -> RouterTracker.getInstance().pop());
        // A new instance is created before renderPage, so a retry never reuses the instance that
        // failed.
        mLimitExpection.setOnRefreshListener(() -> {
            createWeexInstance();
            renderPage();
        });

    }

    @Override
    protected void initData() {
        super.initData();
        Uri uri = getIntent().getData();
        // Without intent data, "{}" parses as an empty object, so every lookup below uses its
        // default and the launch URL is used.
        if (uri == null) {
            uri = Uri.parse("{}");
        }
        if (uri != null) {
            try {
                // the intent data carries the page parameters as a JSON string
                JSONObject jo = new JSONObject(uri.toString());
                // The null fallback means a missing key leaves mUri unset, so the launch URL
                // fallback below can apply.
                String bundleUrl = jo.optString(WEEXBUNDLE, null);
                if (bundleUrl != null) {
                    mUri = Uri.parse(bundleUrl);
                }
                String title = jo.optString(WEEXTITLE, "");
                titleText.setText(title);
                boolean hideBar = jo.optBoolean("WeexHideBar",false);
                // When the bar is hidden, the toolbar is removed and the status bar is hidden,
                // dark by default. Otherwise the status bar is set to white.
                if (hideBar){
                    toolbar.setVisibility(View.GONE);
                    boolean isdark = jo.optBoolean("WeexIsDark",true);
                    BarUtils.hideStatusBar(WXPageActivity.this,isdark);
                } else {
                    BarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"),true);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the title stays unset and mUri falls back to the
                // launch URL.
                e.printStackTrace();
            }
        }
        if (mUri == null) {
            mUri = Uri.parse(AppConfig.getLaunchUrl());
        }
        // On an unsupported CPU the method shows a toast and returns, so nothing loads and the
        // page is never pushed onto RouterTracker.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        String url = getUrl(mUri);
        JLog.i("weexurl" + url);
        loadUrl(url);
        String path = Uri.parse(url).getPath();
        RouterTracker.getInstance().push(this, path);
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
        // The loading dialog opened here is closed by onRenderSuccess, onException or onDestroy.
        LoadingUtils.show(WXPageActivity.this,"加载中");
        mLimitExpection.setVisibility(View.GONE);
        imageLoading.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results as a local broadcast with action "requestPermission", so
        // receivers registered with LocalBroadcastManager can read the code, permissions and grant
        // results.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // On success both loading indicators are cleared and the error view stays hidden.
        mLimitExpection.setVisibility(View.GONE);
        imageLoading.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // On a render error the error view is shown, so the user can trigger a refresh.
        mLimitExpection.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that a dialog still showing from an unfinished render does not
        // outlive the activity.
        LoadingUtils.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }

    @Override
    public void onBackPressed() {
        // super is not called; leaving the page is handed entirely to RouterTracker.pop.
        RouterTracker.getInstance().pop();
    }

}
