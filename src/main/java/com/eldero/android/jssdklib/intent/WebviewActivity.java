/*
 * Shows a page in a Cordova web view under a header bar with back, refresh, close and title.
 * Callers start it through intentActivity, which packs the URL, title, back mode, header mode and
 * share fields into Intent extras that initView reads back. onCreate sets the user agent
 * preference, inflates the layout and runs Cordova's init, which calls makeWebView and then
 * createViews. createViews installs inner clients that share the activity's fields: the web client
 * tracks load errors through isError and reloadUrl to show an error layer, and the chrome client
 * swaps the web view for a full-screen video view. onConfigurationChanged toggles full-screen
 * window flags to match the orientation the chrome client requests.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldero.android.jscomplat.utils.AndroidBug5497Workaround;
import com.eldero.android.jscomplat.utils.BarUtils;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jssdklib.BaseWebViewClient;
import com.eldero.android.jssdklib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {

    private String url = "";
    private String title = "";
    /**
     * A value of "1" makes the header back button close the activity instead of walking web
     * history.
     */
    private String isgoback = "";
    private String topType = "";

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
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    private SystemWebView webView;
    private TextView title_txt;

    private FrameLayout mFrameLayout;

    /**
     * Holds the player view while video is full screen and is null otherwise. The inner chrome
     * client uses it to refuse a second full-screen request.
     */
    private View mView;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private RelativeLayout topRl;

    /**
     * Holds the URL of the last failed load. Refresh loads it directly, and a load that finishes
     * without error clears it.
     */
    private String reloadUrl;
    /**
     * Set by a load error, then read and reset when that load finishes, so each onPageFinished
     * judges only errors since the previous finish.
     */
    private boolean isError = false;

    private RelativeLayout errorRl;
    private ImageView close_r1;

    private AndroidBug5497Workaround androidBug5497Workaround;


    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType){
        // Short form with sharing off and all share fields as empty strings.
        intentActivity(activity,url, title, isgoback,  topType, false,  "",  "", "", "", "");
    }

    /**
     *
     * @param activity
     * @param url 跳转路径
     * @param title 标题
     * @param isgoback 逻辑返回
     * @param topType 是否显示头部
     * @param hasShare 是否有分享功能
     * @param shareTitle 分享标题
     * @param shareText 分享内容
     * @param shareUrl 分享链接
     * @param imagePath 本地图片路径
     * @param imageUrl 分享图片链接
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl){
        // Each argument goes into an extra under the matching constant key, and initView reads
        // them back with the same keys.
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL,url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }
    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user agent suffix is set before super.init because Cordova applies AppendUserAgent
        // while initialising the web view engine. The value comes from the "user_agent"
        // preferences file, with a fixed default.
        preferences.set("AppendUserAgent", SPUtils.init("user_agent").getString("useragent","asd_eldero_1.4.2"));
        // The layout must be set before init, since makeWebView finds the SystemWebView in it by
        // id.
        setContentView(getContentViewId());
        super.init();
        int color = ContextCompat.getColor(this,R.color.jssdk_layout_top);
        // The last argument is true only when the top colour resource is plain white.
        BarUtils.setStatusBarColor(this,color,color == Color.WHITE);
        // The workaround is kept so onActivityResult can read its layout params later.
        androidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        // Runs after init, so appView already exists when initView loads the URL.
        initView();
    }

    /**
     * An overriding layout must still contain every id this class looks up: cordova_webview,
     * framelayout, top_rl, error_rl and the top_* views.
     */
    public int getContentViewId(){
        return R.layout.jssdk_sd_webview;
    }

    public void initView() {
        Intent intent = getIntent();
        // A missing extra comes back as null from getStringExtra and replaces the "" default. Only
        // hasShare falls back to false.
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
        loadUrl(url);
        // The requested URL is saved under "webviewurl" in the default preferences file.
        SPUtils.init().put("webviewurl", url);

        errorRl = findViewById(R.id.error_rl);
        // Inflated with attachToRoot false and then added explicitly to errorRl.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_sd_webview_errorview, errorRl, false);
        errorRl.addView(errorView);
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
        topRl = (RelativeLayout) findViewById(R.id.top_rl);
        // topType "1" hides the header; any other value, including null, shows it.
        topRl.setVisibility("1".equals(topType)?View.GONE:View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = (TextView)findViewById(R.id.webview_title);
        title_txt.setText(title);
        title_txt.setTextColor(Color.parseColor("#333333"));
        ImageView share_iv = (ImageView) findViewById(R.id.top_share_iv);
        close_r1.setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            // Clearing isError first means the next finish is judged afresh. After a failure
            // reloadUrl holds the failing address and is loaded directly; otherwise the current
            // page is reloaded.
            isError = false;
            if(reloadUrl != null && !"".equals(reloadUrl)){
                webView.loadUrl(reloadUrl);
            }else{
                webView.reload();
            }

        });
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // With isgoback "1" the button always closes. Otherwise it steps back through web
            // history and closes only when there is none left.
            if("1".equals(isgoback)){
                finish();
                return;
            }
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from another activity, the workaround resizes the content again unless its
        // tracked height is MATCH_PARENT.
        if (androidBug5497Workaround.frameLayoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            androidBug5497Workaround.possiblyResizeChildOfContent();
        }
    }
    @Override
    protected CordovaWebView makeWebView() {
        // The web view comes from the inflated layout rather than being constructed here, so
        // setContentView must already have run.
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setTextZoom(100);
        // The cache is cleared once per setting of the flag. The flag is reset right away, so
        // later launches skip clearing until something sets it again.
        if(SPUtils.init().getBoolean("toclearwebview", false)){
            webView.clearCache(true);
            SPUtils.init().putBoolean("toclearwebview",false);
        }
        // Mixed content mode is available only from API 21.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //混合内容使用兼容模式
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wraps the existing view in Cordova's system engine and web view implementation.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    /**
     * 设置WebViewClient、WebChromeClient及下载监听
     */
    @Override
    protected void createViews() {
        appView.init(cordovaInterface, pluginEntries, preferences); // Cordova 10's web view client reads the engine's preferences
        appView.getView().requestFocusFromTouch();
        // Both clients are set after appView.init, so they replace the clients the engine
        // installed during its own init.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        // The one-argument constructor resolves to the inner MyWebChromeClient, which uses this
        // activity's fields, not the three-argument class of the same name in the package.
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine)appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    @Override
    public void onReceivedError(int errorCode, final String description, final String failingUrl) {
        // A replacement page is shown only when an errorUrl preference exists. The failingUrl
        // comparison stops the error page's own failure from reloading it again and again.
        final String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }

    /**
     * Passes BaseWebViewClient's navigation intents and finish requests back to this activity, and
     * drives the error layer and close button.
     */
    private class MyWebViewClient extends BaseWebViewClient {

        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine,WebviewActivity.this);
        }

        @Override
        protected void intentActivity(Intent intent) {
            WebviewActivity.this.startActivity(intent);
        }

        @Override
        protected void finishActivity() {
            WebviewActivity.this.finish();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a load fails, so onReceivedError stores X and sets isError, and this finish
            // shows the layer and keeps X. Refresh then loads X, and if that succeeds the layer
            // hides and reloadUrl becomes null.
            if(isError){
                errorRl.setVisibility(View.VISIBLE);
            }else{
                errorRl.setVisibility(View.GONE);
                reloadUrl = null;
            }
            isError = false;
            if(view == null){
                return;
            }
            //判断是否有跳转记录
            if(view.canGoBack()){
                // The close button appears only when there is history to leave. INVISIBLE keeps
                // its space in the header.
                close_r1.setVisibility(View.VISIBLE);
            }else{
                close_r1.setVisibility(View.INVISIBLE);
            }
            // Without a supplied title (null or empty), the page's own title fills the header
            // after each load.
            if(TextUtils.isEmpty(title)){
                title_txt.setText(view.getTitle());
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Records the failing URL for refresh and flags the error, which the next
            // onPageFinished reads.
            reloadUrl = failingUrl;
            isError = true;
        }
    }

    /**
     * Handles full-screen video directly on the activity's own mView, callback and view fields.
     */
    private class MyWebChromeClient extends SystemWebChromeClient {

        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mView != null) { //如果视频播放全屏时，再进行点击则不响应
                callback.onCustomViewHidden();
                return;
            }
            // Returns without storing anything when the layout lacks the container or header
            // views.
            if (WebviewActivity.this == null || mFrameLayout == null || webView == null || topRl == null) {
                return;
            }
            mView = view;
            mView.setVisibility(View.VISIBLE);
            mFrameLayout.setBackgroundColor(Color.parseColor("#000000"));
            mCustomViewCallback = callback;//记录这次全屏的事件callback
            webView.setVisibility(View.GONE);//隐藏掉webview组件页面
            topRl.setVisibility(View.GONE);//隐藏掉头部
            // Requesting landscape leads onConfigurationChanged to switch the window to full
            // screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏播放
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mView == null) { //mView是横屏状态下的视图
                return;
            }
            webView.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            topRl.setVisibility(View.VISIBLE);
            mFrameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            mCustomViewCallback.onCustomViewHidden();//首先处理回调
            mView = null;//然后将mView设置为空
            // Returning to portrait leads onConfigurationChanged to restore the status bar.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape change window flags; any other orientation leaves the window
        // as it is.
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // Portrait drops full screen and paints the status bar white, passing true as
                // onCreate does for a white colour.
                BarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Landscape forces full screen and hides the status bar for video playback.
                BarUtils.hideStatusBar(this, true);
                break;
            default:
                break;
        }
    }
}
