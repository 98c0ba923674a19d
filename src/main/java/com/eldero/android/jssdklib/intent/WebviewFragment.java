/*
 * Hosts a Cordova web view inside a fragment, with a top bar for title, back, close, refresh and
 * share that is set up from launch arguments. newInstance packs those arguments into a Bundle.
 * onCreateView builds the Cordova interface, reads the Cordova config preferences and plugin
 * entries, initialises the web view, and then calls initView. initView reads the arguments, wires
 * the bar buttons and loads the URL. MyWebViewClient stores load failures in reloadUrl and
 * isError; onPageFinished reads them to toggle the error overlay, and the refresh button reads
 * them to retry, while lifecycle callbacks forward pause, resume, destroy and activity results to
 * Cordova.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldero.android.jscomplat.utils.AndroidBug5497Workaround;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jssdklib.BaseWebViewClient;
import com.eldero.android.jssdklib.R;

import java.util.ArrayList;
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
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewFragment extends Fragment {
    protected CordovaInterfaceImpl cordovaInterface;
    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaWebView myCordovaWebView;
    private SystemWebView webView;

    /**
     * Plugin that receives onActivityResult, set by startActivityForResult or
     * setActivityResultCallback.
     */
    protected CordovaPlugin activityResultCallback = null;
    /**
     * keepRunning is the flag passed to handlePause and handleResume; startActivityForResult
     * copies its current value here before switching it off.
     */
    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;
    /**
     * Pool returned by getThreadPool and shut down in onDestroy, after which it accepts no new
     * tasks.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private RelativeLayout errorRl;
    /**
     * URL of the last failed load, set in onReceivedError and cleared when any page starts
     * loading; the refresh button prefers it over a plain reload.
     */
    private String reloadUrl;
    /**
     * Set by onReceivedError and reset by onPageStarted or refresh; onPageFinished reads it to
     * decide whether the error overlay shows.
     */
    private boolean isError = false;
    private ImageView close_r1;
    private TextView title_txt;
    private String loadUrl = "";
    private String title = "";
    /**
     * "1" makes the back button close the activity at once; any other value walks back through web
     * history first.
     */
    private String isgoback = "";
    /**
     * "1" hides the whole top bar; any other value, including null, shows it.
     */
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";

    /**
     * Bundle keys written by newInstance and read back in initView, so both sides must use these
     * same constants.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    //返回键是否直接关闭页面
    public static final String ISGOBACK = "ISGOBACK";
    //头部显示样式
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";

    /**
     * Overload with sharing turned off and every share and image field passed as an empty string.
     */
    public static WebviewFragment newInstance(String loadUrl, String title, String isgoback, String topType) {
        return newInstance(loadUrl, title, isgoback, topType, false, "", "", "", "", "");
    }

    public static WebviewFragment newInstance(String loadUrl, String title, String isgoback, String topType,
                                              boolean hasShare, String shareTitle, String shareText, String shareUrl,
                                              String imagePath,String imageUrl) {
        // Values go into the arguments Bundle, which the framework keeps when it recreates the
        // fragment, instead of into constructor parameters.
        Bundle args = new Bundle();
        args.putString(URL, loadUrl);
        args.putString(TITLE, title);
        args.putString(ISGOBACK, isgoback);
        args.putString(TOP_TYOE, topType);
        args.putBoolean(HAS_SHARE, hasShare);
        args.putString(SHARE_TITLE, shareTitle);
        args.putString(SHARE_TEXT, shareText);
        args.putString(SHARE_URL, shareUrl);
        args.putString(IMAGE_PATH, imagePath);
        args.putString(IMAGE_URL, imageUrl);
        WebviewFragment webViewFragment = new WebviewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        cordovaInterface = new CordovaInterfaceImpl((AppCompatActivity) getActivity());
        // Inflating through a cloned inflater gives every view in the layout, the SystemWebView
        // included, a context that also implements CordovaInterface by delegating to
        // cordovaInterface.
        LayoutInflater mInflater = inflater.cloneInContext(new CordovaContext(getActivity(), cordovaInterface));
        View v = mInflater.inflate(R.layout.jssdk_sd_webview, container, false);
        // Saved plugin state is restored into the freshly built interface only when the fragment
        // is being recreated.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        webView = v.findViewById(R.id.cordova_webview);
        ConfigXmlParser parser = new ConfigXmlParser();
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        parser.parse(Objects.requireNonNull(getActivity()));
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        // The stored user agent, or the fallback when none is stored, is set as AppendUserAgent
        // before init so the preference is already in place when the web view is initialised.
        SPUtils spUtils = SPUtils.init("user_agent");
        String agent = spUtils.getString("useragent", "asd_eldero_1.4.2");
        preferences.set("AppendUserAgent", agent);
        pluginEntries = parser.getPluginEntries();
        // A new CordovaWebViewImpl is built on every onCreateView, so on first use isInitialized
        // is false and init runs with the interface, plugins and preferences.
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        if (!myCordovaWebView.isInitialized()) {
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        // This runs after init so getPluginManager returns the manager that init set up.
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());
        AndroidBug5497Workaround.assistActivity(getActivity());//可以有效解决Acticity被弹起。
        initView(v);
        return v;
    }

    protected void initView(View v) {
        // Arguments are null when the fragment was not made through newInstance; the fields then
        // keep their empty defaults, and a missing key makes getString return null.
        Bundle args = getArguments();

        if (args != null) {
            loadUrl = args.getString(URL);
            title = args.getString(TITLE);
            isgoback = args.getString(ISGOBACK);
            topType = args.getString(TOP_TYOE);
            hasShare = args.getBoolean(HAS_SHARE, false);
            shareTitle = args.getString(SHARE_TITLE);
            shareText = args.getString(SHARE_TEXT);
            shareUrl = args.getString(SHARE_URL);
            imagePath = args.getString(IMAGE_PATH);
            imageUrl = args.getString(IMAGE_URL);
        }
        errorRl = v.findViewById(R.id.error_rl);
        // The error view is inflated with attachToRoot false and then added by hand, so errorRl
        // holds exactly one copy per view creation.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.jssdk_sd_webview_errorview,
                errorRl, false);
        errorRl.addView(errorView);
        RelativeLayout top_rl = v.findViewById(R.id.top_rl);
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = v.findViewById(R.id.top_close_iv);
        title_txt = v.findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView shareIv = v.findViewById(R.id.top_share_iv);
        // INVISIBLE rather than GONE keeps the share icon's space, so the bar layout does not
        // shift.
        shareIv.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        // Close finishes the whole host activity, not only this fragment.
        close_r1.setOnClickListener(v1 -> getActivity().finish());

        // Refresh clears isError first. After a failed load of a URL, reloadUrl holds that URL and
        // this loads it again; otherwise the current page is reloaded.
        v.findViewById(R.id.top_refresh_iv).setOnClickListener(view -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });

        v.findViewById(R.id.top_back_iv).setOnClickListener(view -> {
            // When isgoback is "1", back finishes immediately. Otherwise it steps back one history
            // entry and only finishes once the first page is reached.
            if ("1".equals(isgoback)) {
                getActivity().finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        myCordovaWebView.getView().requestFocusFromTouch();
        webView.getSettings().setUseWideViewPort(true);  //支持viewport标签
        webView.getSettings().setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webView.getSettings().setSavePassword(false);
        //手动设置http和https混合模式为兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Replaces the web view client on the engine's view, so page events reach MyWebViewClient;
        // the engine is handed to its superclass.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) myCordovaWebView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(getActivity()));
        // A null or empty URL loads nothing and leaves the view blank.
        if (loadUrl != null && !"".equals(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * When a plugin is given, keepRunning becomes false, so the next onPause passes false to
     * handlePause. The result later comes back through onActivityResult to that plugin.
     */
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myCordovaWebView != null) {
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

    @Override
    public void onDestroyView() {
        // The Cordova web view is destroyed together with the fragment's view; the next
        // onCreateView builds a new one.
        if (myCordovaWebView != null) {
            myCordovaWebView.handleDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued tasks finish but rejects new submissions.
        threadPool.shutdown();
        super.onDestroy();
    }

    /**
     * 处理一些wepag允许跳转到第三方App的逻辑
     */
    private class MyWebViewClient extends BaseWebViewClient {
        MyWebViewClient(SystemWebViewEngine engine) {
            super(engine, WebviewFragment.this.getActivity());
        }

        @Override
        protected void intentActivity(Intent intent) {
            startActivity(intent);
        }

        @Override
        protected void finishActivity() {
            getActivity().finish();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new load starts with no error and no retry URL, so refresh falls back to reload
            // until the next failure.
            super.onPageStarted(view, url, favicon);
            reloadUrl = null;
            isError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (null == view) return;
            // The close icon appears only when there is history to go back through.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // The page's own title is used only when no title was passed in the arguments.
            if (TextUtils.isEmpty(title)) {
                //未传入标题根据页面获取标题
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }

    }

    public boolean hasPermission(String permission) {
        // Reports every permission as not granted.
        return false;
    }

    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    /**
     * Wraps a Context and also implements CordovaInterface by delegating each call to the wrapped
     * interface, so code that only holds a view's context can reach Cordova. Permission checks are
     * answered locally: hasPermission returns false and the request methods do nothing.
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
}
