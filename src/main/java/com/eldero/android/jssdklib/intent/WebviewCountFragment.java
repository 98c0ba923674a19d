/*
 * Hosts a Cordova web view in a fragment that loads a URL passed through its arguments, shows a
 * title bar with back, close, refresh and share buttons plus an error overlay, and reports usage
 * statistics. newInstance stores the arguments in a Bundle; onCreateView builds the Cordova
 * interface, reads config.xml and initialises the web view, then initView reads the arguments,
 * wires the buttons, installs the web and chrome clients, starts the page load and calls
 * getAppSecretNew. When that request returns a non-empty key and secret, location() asks for
 * coarse location, and either the LocationHandler result or a denial sends a usage report. Both
 * clients report 404 and 500 errors at most once each, MyWebViewClient counts navigations in num,
 * and onDestroy sends an exit report. Every report is skipped while jssdkkey or jssdksercret is
 * still empty.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.AMapLocationUtils;
import com.eldero.android.jscomplat.utils.AndroidBug5497Workaround;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public class WebviewCountFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and initView reads back, so the two must stay in step.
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

    /**
     * Created in onCreateView and null before that, which is why the lifecycle methods check it.
     */
    protected CordovaWebView myCordovaWebView;
    protected CordovaInterfaceImpl cordovaInterface;

    /**
     * Plugin that receives the next onActivityResult. It is set by startActivityForResult or
     * setActivityResultCallback.
     */
    protected CordovaPlugin activityResultCallback = null;

    /**
     * keepRunning is passed to handlePause and handleResume. activityResultKeepRunning keeps the
     * value keepRunning had before startActivityForResult cleared it.
     */
    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;

    /**
     * Returned by getThreadPool and shut down in onDestroy.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;

    private TextView title_txt;
    private SystemWebView webView;
    private ImageView close_r1;
    private Disposable mDisposable;
    private RelativeLayout errorRl;
    private LocationHandler mHandler;
    private AMapLocationUtils getLocationUtil;
    private CountModel mCountModel;
    /**
     * Time in milliseconds taken at the end of initView, sent as the start time with both the
     * usage report and the exit report.
     */
    private long startthetimes;
    /**
     * Starts at 1 for the first page and grows by one for each URL passed to
     * shouldOverrideUrlLoading. For example, opening the page and tapping two links gives 3 in the
     * exit report.
     */
    private int num = 1;
    private String loginname = "";
    private String net;
    private String providersnet;
    private String loadUrl = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * URL of the last failed load, set by onReceivedError and cleared by a successful
     * onPageFinished. The refresh button and the onFail callback load it again when it is set.
     */
    private String reloadUrl;
    /**
     * Set by onReceivedError, then read and reset by onPageFinished to decide whether the error
     * overlay shows.
     */
    private boolean isError = false;

    /**
     * Shared by MyWebViewClient and MyWebChromeClient, so a 404 seen first through the status code
     * and later through the page title is reported only once.
     */
    private boolean is404Request = false;//是否已经上传了404请求
    private boolean is500Request = false;//是否已经上传了500请求
    /**
     * Filled from the getAppSecretNew response. Until both are non-empty, no statistics are sent.
     */
    private String jssdkkey;
    private String jssdksercret;

    /**
     * Builds the fragment with the share button hidden and empty strings for all share and image
     * arguments.
     */
    public static WebviewCountFragment newInstance(String url, String title, String isgoback, String topType) {
        return newInstance(url, title, isgoback, topType, false, "", "", "", "", "");
    }

    /**
     * Keeps the values in the arguments Bundle, so they survive when the fragment is recreated.
     */
    public static WebviewCountFragment newInstance(String url, String title, String isgoback, String topType,
                                                   boolean hasShare, String shareTitle, String shareText, String shareUrl,
                                                   String imagePath, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putString(ISGOBACK, isgoback);
        bundle.putString(TOP_TYOE, topType);
        bundle.putBoolean(HAS_SHARE, hasShare);
        bundle.putString(SHARE_TITLE, shareTitle);
        bundle.putString(SHARE_TEXT, shareText);
        bundle.putString(SHARE_URL, shareUrl);
        bundle.putString(IMAGE_PATH, imagePath);
        bundle.putString(IMAGE_URL, imageUrl);
        WebviewCountFragment fragment = new WebviewCountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        cordovaInterface = new CordovaInterfaceImpl((AppCompatActivity) getActivity());
        // Inflating with a CordovaContext gives the SystemWebView in the layout a Context that
        // also implements CordovaInterface and forwards to cordovaInterface.
        View view = inflater.cloneInContext(new CordovaContext(getActivity(), cordovaInterface)).inflate(R.layout.jssdk_sd_webview, container, false);
        // Only after recreation: restores the plugin callback state that the Cordova interface
        // saved earlier.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        webView = (SystemWebView) view.findViewById(R.id.cordova_webview);
        // Reads preferences and plugin entries from the app's config.xml. The host activity's
        // intent extras are then attached as an extra source of preferences.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(Objects.requireNonNull(getActivity()));
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());

        // Adds a user-agent suffix from the "user_agent" shared preferences, with a default. It is
        // set before init below receives the preferences.
        preferences.set("AppendUserAgent", SPUtils.init("user_agent").getString("useragent", "asd_eldero_1.4.2"));

        pluginEntries = parser.getPluginEntries();
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        if (!myCordovaWebView.isInitialized()) {
            // init connects the engine, plugins and preferences. onCordovaInit then gives the
            // plugin manager to cordovaInterface, so state restored above can reach the plugins.
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());

        AndroidBug5497Workaround.assistActivity(getActivity());

        initView(view);

        return view;
    }

    protected void initView(View view) {
        // The model and the handler are created first because the callbacks started at the end of
        // this method use them.
        mCountModel = new CountModel();
        mHandler = new LocationHandler(this);
        Bundle bundle = getArguments();
        // Without arguments, the fields keep their "" defaults. A missing key gives null, and a
        // null or empty title later makes onPageFinished use the page's own title.
        if (bundle != null) {
            loadUrl = bundle.getString(URL);
            title = bundle.getString(TITLE);
            isgoback = bundle.getString(ISGOBACK);
            topType = bundle.getString(TOP_TYOE);
            hasShare = bundle.getBoolean(HAS_SHARE, false);
            shareTitle = bundle.getString(SHARE_TITLE);
            shareText = bundle.getString(SHARE_TEXT);
            shareUrl = bundle.getString(SHARE_URL);
            imagePath = bundle.getString(IMAGE_PATH);
            imageUrl = bundle.getString(IMAGE_URL);
        }


        errorRl = (RelativeLayout) view.findViewById(R.id.error_rl);
        // The error view lives inside errorRl, and onPageFinished shows or hides errorRl after
        // each load.
        View errorHint = LayoutInflater.from(getActivity()).inflate(R.layout.jssdk_sd_webview_errorview, errorRl, false);
        errorRl.addView(errorHint);
        RelativeLayout topRl = (RelativeLayout) view.findViewById(R.id.top_rl);
        // A topType of "1" hides the whole title bar. Any other value, null included, shows it.
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = (ImageView) view.findViewById(R.id.top_close_iv);
        title_txt = (TextView) view.findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView topShare = (ImageView) view.findViewById(R.id.top_share_iv);
        // INVISIBLE rather than GONE, so the share icon keeps its space in the bar.
        topShare.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);
        close_r1.setOnClickListener(v -> Objects.requireNonNull(getActivity()).finish());
        view.findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            // Clearing isError lets the next page finish hide the overlay unless a new error
            // occurs. With no failing URL recorded, the current page is reloaded; otherwise the
            // failed URL is loaded again.
            isError = false;
            if (reloadUrl == null || "".equals(reloadUrl)) {
                webView.reload();
            } else {
                webView.loadUrl(reloadUrl);
            }
        });
        view.findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // An isgoback of "1" closes the activity at once. Any other value steps back through
            // the web history and closes only when there is no page to go back to.
            if ("1".equals(isgoback)) {//直接返回回到上层
                Objects.requireNonNull(getActivity()).finish();
            } else {//浏览器后退
                if (webView.canGoBack()) {
                    webView.goBack();//当前打开的页面位于第二页以上时（可以后退）
                } else {//webView无法后退时
                    Objects.requireNonNull(getActivity()).finish();
                }
            }
        });
        myCordovaWebView.getView().requestFocusFromTouch();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        //Android 5.0之前的版本和之后的版本WebView加载Http和Https混合内容时 需要单独处理，兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 and above, where this setting exists. Compatibility mode lets an
            // HTTPS page load some HTTP content under WebView's own rules.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients take the engine from myCordovaWebView, and their superclasses keep
        // Cordova's handling.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) myCordovaWebView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) myCordovaWebView.getEngine()));

        webView.setDownloadListener(new MyDownLoadListener(getActivity()));
        // The load starts before the key request returns. Errors that happen before jssdkkey
        // arrives are therefore not reported.
        webView.loadUrl(loadUrl);

        // The request is asynchronous. The start time, login name, network type and SIM operator
        // are captured right after it is sent and used by later reports.
        getAppSecretNew();
        startthetimes=System.currentTimeMillis();
        loginname=ElderoUtils.getLoginName();
        net=NetworkUtils.getNetworkType();
        providersnet=PhoneUtils.getSimOperatorCode();
    }

    /**
     * Called only from a successful getAppSecretNew with a non-empty key and secret. If permission
     * is granted, AMapLocationUtils posts its result to mHandler; if it is denied, the usage
     * report is sent at once with an empty location. mDisposable is kept so onDestroy can cancel
     * the request.
     */
    private void location() {
        mDisposable = new RxPermissions(Objects.requireNonNull(getActivity())).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                getLocationUtil = new AMapLocationUtils(mHandler);
                getLocationUtil.startLocation();
            } else {//统计请求
                if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)){
                    mCountModel.countUseInfo(jssdkkey,jssdksercret,loginname,"",net,providersnet,"0", startthetimes);
                }
            }
        });
    }

    private class MyWebViewClient extends BaseWebViewClient {
        MyWebViewClient(SystemWebViewEngine engine) {
            super(engine, getActivity());
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            //统计
            int code = errorResponse.getStatusCode();
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && code == 404) {
                mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                is404Request = true;
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && code == 500) {
                mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                is500Request = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Counted before super decides whether to handle the URL itself, so a URL that super
            // handles still raises num.
            num++;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        protected void intentActivity(Intent intent) {
            startActivity(intent);
        }

        @Override
        protected void finishActivity() {
            Objects.requireNonNull(getActivity()).finish();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Shows the overlay if onReceivedError flagged this load. On success it clears
            // reloadUrl, so the next refresh does a plain reload. isError is reset either way, so
            // the next load starts clean.
            super.onPageFinished(webView, url);
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
                reloadUrl = null;
            }
            isError = false;
            if (webView == null) {
                return;
            }
            // The close button shows only when there is web history, because back already closes
            // on the first page.
            if (webView.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }

            // The page title is used only when no title came in the arguments.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(webView.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Uses the four-argument error callback: it records the failing URL for refresh and
            // sets the flag that onPageFinished reads.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }
    }

    private class MyWebChromeClient extends SystemWebChromeClient {

        private MyWebChromeClient(SystemWebViewEngine engine) {
            super(engine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Checks page titles as well as status codes. For example, the title "Server Error
            // 500" contains "error" and "500", so it sends both a type 1 and a type 2 report on
            // one call.
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && (title.contains("404") || title.toLowerCase().contains("error"))) {
                mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                is404Request = true;
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && title.contains("500")) {
                mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                is500Request = true;
            }
        }
    }

    /**
     * A static class holding only a weak reference, so a pending message does not keep the
     * fragment reachable. Messages that arrive after the fragment has been collected are dropped.
     */
    private static class LocationHandler extends Handler {
        private WeakReference<WebviewCountFragment> mWeakReference;

        private LocationHandler(WebviewCountFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountFragment fra = mWeakReference.get();
            if (fra == null) {
                return;
            }
            switch (msg.what) {
                // Both outcomes stop location updates, but only success sends the usage report.
                case AMapLocationUtils.LOCATION_FAIL://定位失败
                    if (fra.getLocationUtil != null) {
                        fra.getLocationUtil.stopLocation();
                    }
                    break;
                case AMapLocationUtils.LOCATION_OK://定位成功
                    if (fra.getLocationUtil != null) {
                        fra.getLocationUtil.stopLocation();
                    }
                    // The city is read from the message data. Every 市 character is removed, so 杭州市
                    // becomes 杭州, and a missing city stays "".
                    String location = msg.getData().getString("city", "");
                    if (!"".equals(location) && location.contains("市")) {
                        location = location.replace("市", "");
                    }
                    if (!TextUtils.isEmpty(fra.jssdkkey) && !TextUtils.isEmpty(fra.jssdksercret)) {
                        //统计请求
                        fra.mCountModel.countUseInfo(fra.jssdkkey, fra.jssdksercret, fra.loginname, location, fra.net, fra.providersnet, "0", fra.startthetimes);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releases the permission request and the location client, and reports the exit statistics.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the permission request and frees the location client, so no callback runs after
        // this point.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)){
            // Sends the navigation count with the start time from initView and the current time as
            // the end time.
            mCountModel.countExitInfo(jssdkkey, jssdksercret, "", "0", num, startthetimes, System.currentTimeMillis());
        }
        if (myCordovaWebView != null) {
            // Destroys the Cordova web view before the thread pool is shut down.
            myCordovaWebView.handleDestroy();
        }
        threadPool.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myCordovaWebView != null) {
            // keepRunning is false while a plugin waits for an activity result, because
            // startActivityForResult clears it.
            myCordovaWebView.handlePause(keepRunning);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myCordovaWebView != null) {
            myCordovaWebView.handleResume(keepRunning);
        }
    }

    /**
     * Records which plugin gets the result and saves the current keepRunning. A non-null plugin
     * turns keepRunning off before the activity starts.
     */
    public void startActivityForResult (CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;

        // If multitasking turned on, then disable it for activities that return results
        if (command != null) {
            this.keepRunning = false;
        }

        // Start activity
        super.startActivityForResult(intent, requestCode);
    }

    public void setActivityResultCallback (CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    /**
     * Get the Android thread pool.
     */
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Wraps the activity context and forwards the CordovaInterface calls to the given interface.
     * The permission methods are answered here and not forwarded.
     */
    private static class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            cordova.setActivityResultCallback(plugin);
        }

        @Override
        public AppCompatActivity getActivity() {
            return cordova.getActivity();
        }

        @Override
        public Context getContext() {
            return cordova.getContext();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return cordova.getThreadPool();
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }

        @Override
        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

        }

        @Override
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Hands the result to the registered plugin. The callback is not cleared, so later results
        // go to the same plugin until it is replaced.
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if(callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void getAppSecretNew() {
        // One timestamp is used for both uniquecode and tokenuuid. tokenuuid is the MD5 of that
        // timestamp, a fixed string and the device UUID, joined in that order.
        Date date = new Date();
        Map<String, String> map = new HashMap<>();
        map.put("appUrl", loadUrl);
        map.put("udid", ConstantNew.UUID);
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + ConstantNew.UUID));

        JPaaSRequest.post("jmopennzjk", "hqyymy", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Expects a JSON object whose "data" object holds "key" and "secret", with ""
                    // for a missing field. Parse errors are caught and printed, which leaves the
                    // key unset and keeps statistics off.
                    JSONObject responseResult = new JSONObject(response);
                    JSONObject data = responseResult.optJSONObject("data");
                    jssdkkey = data.optString("key", "");
                    jssdksercret = data.optString("secret", "");
                    if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                        location();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // If an earlier load failed, loads that URL again; otherwise nothing happens.
                if (!TextUtils.isEmpty(reloadUrl)) {
                    webView.loadUrl(reloadUrl);
                }
            }
        });
    }
}
