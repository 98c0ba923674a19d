/*
 * Hosts a Cordova web view that opens a URL passed in Intent extras, and reports usage, error and
 * exit statistics for that visit. In onCreate, initView reads the extras and records the start
 * time, login name, network type and SIM operator. It then wires the top bar, loads the page and
 * asks the server for a key and secret through getAppSecretNew. Once both are non-empty,
 * location() sends a use report, with the city or an empty one. MyWebViewClient and
 * MyWebChromeClient count navigations and drive the error overlay and the 404/500 reports, and
 * onDestroy sends the exit report.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.AMapLocationUtils;
import com.eldero.android.jscomplat.utils.AndroidBug5497Workaround;
import com.eldero.android.jscomplat.utils.BarUtils;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.PhoneUtils;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jssdklib.BaseWebViewClient;
import com.eldero.android.jssdklib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

/**
 * Callers open it through intentActivity; initView reads each extra back under the same key.
 */
public class WebviewCountActivity extends CordovaActivity {
    /**
     * Extra keys shared by intentActivity and initView; a caller that builds its own Intent must
     * use these constants so the values round-trip.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";
    private boolean hasShare = false;
    /**
     * These start as "" but are overwritten in initView by getStringExtra, which yields null for
     * any extra the Intent lacks.
     */
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    private RelativeLayout topRl;
    private TextView titleTxt;
    private SystemWebView webView;
    private ImageView closeIv;
    private View mView;
    private FrameLayout mFrameLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private RelativeLayout errorRl;
    /**
     * Holds the URL from the last onReceivedError until a page finishes without error, so the
     * refresh button can retry a load that never produced a page.
     */
    private String reloadUrl;
    /**
     * Set by onReceivedError and read in onPageFinished to choose between showing and hiding the
     * error overlay.
     */
    private boolean isError = false;
    // 定位
    private AMapLocationUtils getLocationUtil;
    /**
     * Subscription to the permission request in location(); it is disposed in onDestroy so the
     * callback cannot run on a destroyed activity.
     */
    private Disposable mDisposable;
    private LocationHandler mHandler;
    private String loginname = "";
    /**
     * Starts at 1 for the first page and is raised on each shouldOverrideUrlLoading call; after
     * two link clicks it is 3 when countExitInfo sends it.
     */
    private int num = 1;
    /**
     * Each flag makes its error kind reported at most once per activity, whether it was found by
     * HTTP status or by page title.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;

    /**
     * Set in onCreate after super.init(); onActivityResult reads it to resize the content.
     */
    private AndroidBug5497Workaround androidBug5497Workaround = null;

    /**
     * Opens the page with no share data, passing false and empty strings for every share extra.
     */
    public static void intentActivity(Activity activity, String url, String title, String goback, String type) {
        intentActivity(activity, url, title, goback, type, false, "", "", "", "", "");
    }

    /**
     * Builds an explicit Intent for this activity with every extra, and starts it from the given
     * activity.
     */
    public static void intentActivity(Activity activity, String url, String title, String goback, String type, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewCountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, goback);
        intent.putExtra(TOP_TYOE, type);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user agent is put into the Cordova preferences before super.init(), which
        // builds the web view through makeWebView and createViews, so the engine sees it when it
        // is set up.
        String userAgent = SPUtils.init("user_agent").getString("useragent","asd_eldero_1.4.2");
        preferences.set("AppendUserAgent", userAgent);
        // The layout must be in place before super.init(), because makeWebView looks up the web
        // view by id in it.
        setContentView(getContentViewId());
        super.init();
        androidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    public int getContentViewId() {
        return R.layout.jssdk_sd_webview;
    }

    public void initView() {
        // Created before any report can run; the use, error and exit reports all go through this
        // instance.
        mCountModel = new CountModel();
        mHandler = new LocationHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE,false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
            // Saves the opened URL in shared preferences under "webviewurl".
            SPUtils.init().put("webviewurl", url);
        }
        // The start time, login name, network type and operator are captured once here and reused
        // by every later report.
        startthetimes = System.currentTimeMillis();
        loginname = ElderoUtils.getLoginName();
        net = NetworkUtils.getNetworkType();
        providersnet = PhoneUtils.getSimOperatorCode();
        errorRl = findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(WebviewCountActivity.this).inflate(R.layout.jssdk_sd_webview_errorview, errorRl, false);
        errorRl.addView(errorView);
        mFrameLayout = findViewById(R.id.framelayout);
        topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        topRl.setVisibility("2".equals(topType) ? View.GONE : View.VISIBLE);
        // Type "2" hides the status bar; any other type colors it with the top-bar color and
        // passes true as the last flag only when that color is pure white.
        if ("2".equals(topType)) {
            BarUtils.hideStatusBar(this, true);
        } else {
            int color = ContextCompat.getColor(this,R.color.jssdk_layout_top);
            BarUtils.setStatusBarColor(WebviewCountActivity.this, color, color == Color.WHITE);
        }
        closeIv = findViewById(R.id.top_close_iv);
        ImageView shareIv = findViewById(R.id.top_share_iv);
        titleTxt = findViewById(R.id.webview_title);
        titleTxt.setText(title);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        closeIv.setOnClickListener(view -> finish());
        findViewById(R.id.top_refresh_iv).setOnClickListener(view -> {
            isError = false;
            // After a failed load, this retries the URL that failed. A page that then loads fine
            // clears reloadUrl, so refresh reloads the current page.
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webViewLoadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });
        // With isgoback "1" back always closes the screen; otherwise it walks the web history
        // first and closes only when none is left.
        findViewById(R.id.top_back_iv).setOnClickListener(view -> {
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The page starts loading before the key request is sent, so page events can arrive while
        // the key is still empty; those reports are then skipped by the key checks.
        webViewLoadUrl(url);
        getAppSecretNew();
    }

    /**
     * Filled by getAppSecretNew; until both are non-empty, every count call in this class is
     * skipped.
     */
    private String jssdkkey;

    private String jssdksercret;

    /**
     * Network type and SIM operator code, read once in initView.
     */
    private String net;

    private String providersnet;

    private CountModel mCountModel;

    private long startthetimes = 0;

    /**
     * Runs only after the key and secret are known. If permission is granted, the city comes back
     * through LocationHandler. If it is refused, a use report with an empty city is sent at once.
     */
    private void location() {
        mDisposable = new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {// 获取loc
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        if(!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)){
                            mCountModel.countUseInfo(jssdkkey,jssdksercret,loginname, "", net,providersnet,"0", startthetimes);
                        }
                    }
                });
    }

    /**
     * 配置网页信息
     */
    @Override
    protected CordovaWebView makeWebView() {
        // Called by CordovaActivity during super.init(); this is where the webView field is first
        // assigned, so nothing may touch webView before init.
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        // Wide viewport with overview mode makes pages lay out at their own width and zoomed out
        // to fit; text zoom 100 ignores the system font scale.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setTextZoom(100);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 让http和https加载混合模式
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wraps the layout's SystemWebView in the Cordova engine instead of letting Cordova create
        // its own view.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void createViews() {
        appView.init(cordovaInterface, pluginEntries, preferences); // Cordova 10's web view client reads the engine's preferences
        // Gives the web view touch focus so that inputs on the page can take keyboard input.
        appView.getView().requestFocusFromTouch();
        // The clients are set after appView.init so they replace the engine's defaults; both take
        // the engine so the Cordova base classes keep working.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(WebviewCountActivity.this));
    }

    /**
     * 网页点击事件
     */
    private class MyWebViewClient extends BaseWebViewClient {

        MyWebViewClient(SystemWebViewEngine engine) {
            super(engine, WebviewCountActivity.this);
        }

        @Override
        protected void intentActivity(Intent intent) {
            startActivity(intent);
        }

        @Override
        protected void finishActivity() {
            finish();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Counted before delegating, whatever the base class returns.
            num++;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // isError is set in onReceivedError and cleared once the page has finished, so the
            // error view shows only over the page that failed.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
                reloadUrl = null;
            }
            isError = false;
            // The overlay state is settled before this null check, so a null view still clears
            // isError.
            if (view == null) {
                return;
            }
            // The close icon shows only when there is history to leave, since back then goes to a
            // previous page instead of closing.
            if (view.canGoBack()) {
                closeIv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.INVISIBLE);
            }
            // The page's own title is used only when no title extra was given.
            if (TextUtils.isEmpty(title)) {
                titleTxt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            // Android reports HTTP errors here for any resource, not only the main page, so a
            // missing image returning 404 also counts as a 404 report.
            int status = response.getStatusCode();
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey)) {
                if (status == 404) {
                    // Type 1 marks a 404 and type 2 a 500 in countErrorInfo.
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    is404Request = true;
                }
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey)) {
                if (status == 500) {
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    is500Request = true;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Recorded for the refresh button and the overlay; onPageFinished then decides what to
            // show.
            reloadUrl = failingUrl;
            isError = true;
        }
    }

    /**
     * 网页加载处理
     */
    private class MyWebChromeClient extends SystemWebChromeClient {
        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * 全屏播放view
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A custom view is already showing, so the new one is dismissed at once through its
            // callback.
            if (mView != null) {
                callback.onCustomViewHidden();
                return;
            }
            if (WebviewCountActivity.this == null || mFrameLayout == null || webView == null || topRl == null) {
                return;
            }
            // The view and its callback are kept so onHideCustomView can restore the page and
            // notify the callback.
            mView = view;
            mView.setVisibility(View.VISIBLE);
            mFrameLayout.setBackgroundColor(Color.parseColor("#000000"));
            mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            topRl.setVisibility(View.GONE);
            // Forcing landscape triggers onConfigurationChanged, which switches the window to full
            // screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        /**
         * 退出全屏
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to restore when no custom view was accepted by onShowCustomView.
            if (mView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            topRl.setVisibility(View.VISIBLE);
            mFrameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            // Tells the web view the custom view is gone; mView is cleared after it so a new
            // fullscreen request is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // onReceivedHttpError exists only from API 23, so older devices infer errors from the
            // page title.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request && jssdkkey != null && !"".equals(jssdkkey)) {
                    // For example, a title "Server Error" lowercases to contain "error" and is
                    // reported as type 1, like a 404.
                    if (title.contains("404") || title.toLowerCase().contains("error")) {
                        mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                        is404Request = true;
                    }
                }
                if (!is500Request && jssdkkey != null && !"".equals(jssdkkey)) {
                    if (title.contains("500")) {
                        mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                        is500Request = true;
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference, so a location message still queued after the screen closes
     * does not keep the activity alive.
     */
    private static class LocationHandler extends Handler {
        private WeakReference<WebviewCountActivity> mWeakReference;

        private LocationHandler(WebviewCountActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference can be cleared once the activity is gone. A message that arrives after
            // that is ignored.
            WebviewCountActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            int what = msg.what;
            // A failed fix stops location and sends no use report.
            if (what == AMapLocationUtils.LOCATION_FAIL) {
                if (activity.getLocationUtil != null) {
                    activity.getLocationUtil.stopLocation();
                }
            } else if(what == AMapLocationUtils.LOCATION_OK){
                Bundle data = msg.getData();
                if (activity.getLocationUtil != null) {
                    activity.getLocationUtil.stopLocation();
                }
                // Every occurrence of the character 市 is removed from the city before reporting;
                // an empty city is left as is.
                String location = data.getString("city", "");
                if (!"".equals(location) && location.contains("市")) {
                    location = location.replace("市", "");
                }
                if(!TextUtils.isEmpty(activity.jssdkkey) && !TextUtils.isEmpty(activity.jssdksercret)){
                    activity.mCountModel.countUseInfo(activity.jssdkkey,activity.jssdksercret,activity.loginname, location, activity.net,activity.providersnet,"0", activity.startthetimes);
                }
            }
        }
    }

    /**
     * Releases the permission subscription and the location helper. When a key was obtained, it
     * also sends the exit report with the navigation count, the start time and the current time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if(!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)){
            mCountModel.countExitInfo(jssdkkey,jssdksercret,"","0", num, startthetimes,System.currentTimeMillis());
        }
    }

    private void getAppSecretNew() {
        // One timestamp feeds both uniquecode and the MD5 token, which is built from that
        // timestamp, a fixed string and the device id.
        Date date = new Date();
        Map<String, String> map = new HashMap<>();
        map.put("appUrl", url);
        map.put("udid", ConstantNew.UUID);
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.encryptMD5ToString((date.getTime() + "318qwe" + ConstantNew.UUID)));
        JPaaSRequest.post("jmopennzjk", "hqyymy", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // optString defaults to "", so a missing key or secret skips location(). A
                    // missing data object throws inside the try and is only printed.
                    jssdkkey = data.optString("key","");
                    jssdksercret = data.optString("secret","");
                    if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                        location();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the page URL is loaded again through Cordova.
                loadUrl(url);
            }
        });
    }

    private void webViewLoadUrl(String url){
        // URLs with this marker are loaded directly with a Referer header; all others go through
        // Cordova's loadUrl, which adds no extra headers.
        if(url.contains("yaoyaoyanzheng")){
            Map<String, String> map = new HashMap<>();
            map.put("Referer", "https://yaoyaotest.cebbank.com");
            webView.loadUrl(url, map);
        }else {
            loadUrl(url);
        }
    }

    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // An error page is shown only when the errorUrl preference is set and differs from the
        // failing URL, so a failing error page cannot reload itself in a loop.
        final String errorUrl = preferences.getString("errorUrl", null);

        // If errorUrl specified, then load it
        if ((errorUrl != null) && (!failingUrl.equals(errorUrl)) && (appView != null)) {
            // Load URL on UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, as forced for fullscreen video, switches the window to full screen. Portrait
        // restores a white status bar whatever the top type was.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                BarUtils.hideStatusBar(WebviewCountActivity.this, true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                BarUtils.setStatusBarColor(WebviewCountActivity.this, Color.parseColor("#ffffff"), true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The content is resized only when the keyboard workaround has
        // set a fixed height. This assumes onCreate finished and set androidBug5497Workaround.
        if (androidBug5497Workaround.frameLayoutParams.height != FrameLayout.LayoutParams.MATCH_PARENT) {
            androidBug5497Workaround.possiblyResizeChildOfContent();
        }
    }

}
