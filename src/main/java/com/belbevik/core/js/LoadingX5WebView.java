/*
 * Wraps an X5 WebView with a progress bar and a load-state service, and connects pages to native
 * code through injected scripts. A font-scale script runs when each page starts, and a message
 * bridge runs when it finishes. Pages send batched messages out through
 * `window.ReactNativeWebView.postMessage`, and native replies come back in through `toReply`,
 * which dispatches a `MessageEvent` on `document`. Page title and navigation state are published
 * through the two `UnPeekLiveData` fields. File picking is handed to an external listener, and
 * fullscreen video is shown in a container added to the Activity's decor view. Touch and scroll
 * hooks from both the extension and the callback client go to `CallbackClient`, which keeps the
 * WebView's default handling while controlling whether the parent may intercept gestures.
 */
package com.belbevik.core.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.DeviceUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * The context must be an `Activity`, because the fullscreen methods cast it to one.
 */
public class LoadingX5WebView extends RelativeLayout {
    /**
     * May stay null; every file-chooser path checks it and simply skips the listener call when
     * nothing is set.
     */
    private OnFileChooseListener mOnFileChooseListener;
    /**
     * Posted from `onReceivedTitle` with the current history item's title; `postValue` lets the
     * WebView callbacks publish from any thread.
     */
    public final UnPeekLiveData<String> titleData = new UnPeekLiveData<>();
    /**
     * Set to true on every URL override and to `canGoBack()` after each history update, so a true
     * value does not strictly mean a back step exists.
     */
    public final UnPeekLiveData<Boolean> goNext = new UnPeekLiveData<>();
    /**
     * Bound by `ButterKnife.bind` in the constructor, so it is null until then and
     * `initWebViewSettings` must run after the bind.
     */
    @BindView(R2.id.webview)
    WebView webView;
    @BindView(R2.id.pb_bar)
    ProgressBar pbBar;
    /**
     * Registered around `webView` at the end of the constructor; `dissmissLoading` switches it to
     * its success state.
     */
    private LoadService loadService;
    public LottieAnimationView animationView;
    Context context;
    /**
     * Scale 0 to 3 sent to pages; the default 1 stays when the stored theme matches none of the
     * four text styles.
     */
    int fontScale = 1;
    /**
     * Non-null only between `showCustomView` and `hideCustomView`; `isFullScreen` reads it.
     */
    private View customView;//全屏时的布局
    /**
     * Added to the decor view while fullscreen and removed again by `hideCustomView`.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Kept so `hideCustomView` can tell the page its fullscreen view is gone.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params used both for the video view inside the container and for the container
     * inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected MMKV mmkv;
    /**
     * Field initialisers run before the constructor body, so this and the extension below already
     * exist when `initWebViewSettings` hands them to `webView`.
     */
    private CallbackClient mCallbackClient = new CallbackClient();
    /**
     * Forwards each touch and scroll hook to `mCallbackClient`, which calls the WebView's `super_`
     * methods, so default behaviour is kept while intercept control is added.
     */
    private IX5WebViewClientExtension mWebViewClientExtension = new ProxyWebViewClientExtension() {
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return mCallbackClient.onTouchEvent(event, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return mCallbackClient.onInterceptTouchEvent(event, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return mCallbackClient.dispatchTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return mCallbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            mCallbackClient.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            // When an over-scroll is clamped at an edge, the disallow set on `ACTION_DOWN` is
            // released so the parent can take over the gesture. Calling `LoadingX5WebView.super`
            // uses the `RelativeLayout` implementation, which passes the request up the parent
            // chain.
            if (clampedX || clampedY) {
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(false);
            }
            mCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public void computeScroll(View view) {
            mCallbackClient.computeScroll(view);
        }

        @Override
        public void invalidate() {
        }

        @Override
        public boolean notifyAutoAudioPlay(String type, JsResult jsResult) {
            // Returning true claims the autoplay decision here. Positive confirms, while neutral
            // and any cancel (back key or touch outside) both cancel, so each way out answers
            // `jsResult`.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage("音乐自动播放提示!");
            builder.setPositiveButton("确定", (dialog, which) -> jsResult.confirm());
            builder.setNeutralButton("取消", (dialog, which) -> jsResult.cancel());
            //点击其他位置也能取消拦截提示
            builder.setOnCancelListener(dialog -> jsResult.cancel());
            builder.show();
            return true;
        }


        @Override
        public void onReceivedViewSource(String s) {

        }

        @Override
        public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, int i) {
            super.onResponseReceived(webResourceRequest, webResourceResponse, i);
        }
    };

    public LoadingX5WebView(Context context) {
        this(context, null);
    }

    public LoadingX5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a root and then added, so the XML root's layout params are dropped and
        // `RelativeLayout` defaults apply.
        View layout = LayoutInflater.from(context).inflate(R.layout.core_layout_loading_x5_webview, null);
        addView(layout);
        // Must come before `initWebViewSettings`, which dereferences `webView` and `pbBar`'s
        // sibling views bound here.
        ButterKnife.bind(this);
        initWebViewSettings();
        mmkv = MMKV.defaultMMKV();
        // Maps the stored style resource to a scale; for example, `Text_Big` gives 2, which the
        // font script then sets as `window.currentFontScale=2`.
        int fontTheme = mmkv.decodeInt("fontTheme");
        if (fontTheme == R.style.Text_Small) {
            fontScale = 0;
        } else if (fontTheme == R.style.Text_Normal) {
            fontScale = 1;
        } else if (fontTheme == R.style.Text_Big) {
            fontScale = 2;
        } else if (fontTheme == R.style.Text_Large) {
            fontScale = 3;
        }
        // Wraps `webView` in the load-state layout; done last, after the WebView has been
        // configured.
        loadService = LoadSir.getDefault().register(webView);
    }

    private void initWebViewSettings() {
        // Clients are installed before any load so that the first page already gets the injection
        // callbacks.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(webChromeClient);
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings mWebSettings = webView.getSettings();
        //设置支持javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true); // 允许访问文件
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //将图片调整到适合webview的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //缩放操作
        mWebSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        mWebSettings.setUseWideViewPort(true); //自适应屏幕
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are fetched without the HTTP cache, while app cache and DOM storage remain on.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //webView 适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        // Text zoom is fixed at 100 so the system font size does not rescale pages; sizing is
        // instead signalled through the font-scale script.
        mWebSettings.setTextZoom(100);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // Appends three space-separated tokens to the default user agent: organisation id with app
        // version, package name with app version, and a fixed tag, so that pages can detect the
        // app.
        String ua = String.join(" ", mWebSettings.getUserAgentString(),
                "chuangqi.o." + BaseApp.orgid + "/" + DeviceUtil.getVerName(),//分配的机构标识
                DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName(),//app标识
                "CQ/2.1.2"
        );
        mWebSettings.setUserAgentString(ua);
        Log.e("qwh", "mWebSettings.getUserAgentString()" + mWebSettings.getUserAgentString());
        // The extension hooks are only installed when an X5 extension object exists; otherwise
        // only the callback client below applies.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setWebViewClientExtension(mWebViewClientExtension);
        }
        webView.setWebViewCallbackClient(mCallbackClient);
    }

    /**
     * Builds a self-invoking script that sets `window.currentFontScale`. If the page already
     * defines `fontScaleResponse`, it calls that with the scale. Otherwise it logs and defines
     * `onScaleChange(handler)`, which calls the handler at once and stores it as
     * `fontScaleResponse`, so later runs from `setTextSize` reach it. `onScaleChange` is only
     * defined when absent.
     */
    public String getTexeSizeJs() {
        return "!function(){var a=window;return a.currentFontScale=" + fontScale + ",a.fontScaleResponse?(a.fontScaleResponse(a.currentFontScale),void 0):(console.log(\"Scale[\",a.currentFontScale,\"] handle not defined!\"),a.onScaleChange||(a.onScaleChange=function(b){b(a.currentFontScale),a.fontScaleResponse=b}),void 0)}();";
    }

    /**
     * True when at least one activity in the default category resolves the intent.
     */
    private boolean isInstall(Intent intent) {
        return Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Message bridge, guarded by `window.__bridge_ready` so repeated injection does nothing.
     * Requests get `c2s_` prefixes and indexes from 2 upward, are queued and flushed at once as an
     * array to `ReactNativeWebView`. Incoming `message` events carry a JSON array; each item first
     * resolves a pending callback by index (kept if `keepAlive`), else runs `s2c_` handlers whose
     * replies go back with `useApi`, `result` and `error`. It also sends `ready`, runs `exec`
     * payloads as expressions, and exposes request and listen functions through
     * `__bridge_ready(success)`.
     */
    public String js = "!function () {"
            + "if (window.__bridge_ready) return;"
            + "var msgOffset = 1, msgCache = [], msgCallbacks = {}, flushTimer = null, bridges = {};"

            //Create message
            + "var Message = function () {"
            + "this.index = ++msgOffset;"
            + "this.params = null;"
            + "this.data = null;"
            + "this.api = null;"
            + "this.callback = null;"
            + "};"

            //Send message
            + "var _post_message = function (data) {"
            + "if (window.ReactNativeWebView) {"
            + "window.ReactNativeWebView.postMessage(JSON.stringify(data));"
            + "}"
            + "};"

            //build message
            + "var _bridge_flush = function () {"
            + "if (msgCache.length == 0) return;"
            + "var curr = msgCache; msgCache = [];var _cacheObj = []; for (var i = 0; i < curr.length; i++) {"
            + "var message = curr[i]; var _send_data = null;"
            + "if(message instanceof Message){"
            + "_send_data = {api: message.api, data: message.data, index: message.index};"
            + "msgCallbacks[message.index] = message;"
            + "}else{"
            + "_send_data = message;"
            + "}"
            + "_cacheObj.push(_send_data);"
            + "};"
            + "_post_message(_cacheObj);"
            + "};"
            + "var _bridge_request = function (api, data, callback) {"
            + "api = 'c2s_' + api; if(typeof data == 'function') {callback = data; data = null;}"
            + "var params = {};"
            + "if (data && typeof data == 'object') {"
            + "for (var k in data) {"
            + "if (k.substr(0, 1) == '_') {"
            + "params[k.substr(1)] = data[k]; delete data[k];}}}"

            + "var message = new Message; message.data = data; message.api = api; message.params = params;"
            + "if (callback) message.callback = callback;"
            + "msgCache.push(message); _bridge_flush();"
            + "return message;};"

            + "var _bridge_on = function (api, call) {"
            + "api = 's2c_' + api;"
            + "if (!bridges[api]) bridges[api] = [];"
            + "bridges[api].push(call);};"

            //Receive message
            + "var _receiveMessageHandle_define = function (data) {"
            + "if (!data.api || !bridges[data.api]) return false;"
            + "var api = data.api; for (var i in bridges[api]) {"
            + "var _cb = bridges[data.api][i];"
            + "_cb(data, function (error, result) {data.useApi = data.api; delete data.api; data.result = result; data.error = error;msgCache.push(data); _bridge_flush();});}};"
            + "var _receiveMessageHandle_request_callback = function (data) {"
            + "if (!data.index || !msgCallbacks[data.index]) return false;"
            + "var _msg = msgCallbacks[data.index]; if (!data.keepAlive) delete msgCallbacks[data.index];"
            + "if (_msg.callback) _msg.callback(data); return true;};"

            + "var receiveMessageHandle = function(_message){"
            + "if (_message.source && _message.source !== window) return;"
            + "var data; try{data = JSON.parse(_message.data);}catch(e){return;};"
            + "for (var i in data) {"
            + "var nMsg = data[i]; if(_receiveMessageHandle_request_callback(nMsg)) continue;;"
            + "_receiveMessageHandle_define(nMsg);"
            + "};"
            + "};"

            + "window.addEventListener(\"message\", receiveMessageHandle);"
            + "document.addEventListener(\"message\", receiveMessageHandle);"

            + "_bridge_request('ready', 0, function () {});"
            + "_bridge_on('exec', function (msg, cb) {"
            + "var str = \"(function(){try{return \" + msg.data + ';}catch(e){}return {error:\"error\",result:null};})()\";"
            + "_res = eval(str);"
            + "(typeof _res == 'object' && typeof _res.error != 'undefined' ? cb(_res.error, _res.result ? _res.result : null)"
            + ":cb(null, _res));"
            + "});"
            + "window.__bridge_ready = function (success) {"
            + "success(function (api, data, callback) {"
            + "if (typeof data == 'function') {callback = data; data = null; }"
            + "return _bridge_request(api, data, function (data) {"
            + "if (typeof callback == 'function') callback(data.error ? data.error : null, data.result);});"
            + "}, function (api, call) {"
            + "_bridge_on(api, function (data, cb) {"
            + "call(data.data, function (error, result) {"
            + "if (typeof cb == 'function') cb(error, result);});});"
            + "});"
            + "}; return true;"
            + "}();true;";

    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            Log.e("qwh", "onPageStarted");
            // Injected at page start so the page's own scripts can already read `currentFontScale`
            // or register through `onScaleChange`.
            view.evaluateJavascript(getTexeSizeJs(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.e("qwh", "onPageStarted" + value);
                }
            });
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge is injected only after the page finishes loading, so for URL loads
            // `__bridge_ready` appears only from then on.
            view.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.e("qwh", "onPageStarted" + value);
                }
            });
            // Hidden here because `onProgressChanged` never passes 100 to the bar.
            pbBar.setVisibility(GONE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            super.doUpdateVisitedHistory(webView, s, b);
            // Recomputed after each history update so observers follow both back and forward
            // navigation.
            goNext.postValue(webView.canGoBack());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Posted before the scheme check, so it fires for every URL routed through this
            // overload.
            goNext.postValue(true);
            if (!url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String schmeme = uri.getScheme();
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(schmeme)) {
                    AppCallUtil.newInstance(getContext()).jump(null, webView.getUrl());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the handler in a new task and clears any existing task it already
                    // has.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Without a matching activity, the same fallback as the no-host case is used.
                    if (isInstall(intent)) {
                        getContext().startActivity(intent);
                    } else {
                        AppCallUtil.newInstance(getContext()).jump(null, webView.getUrl());
                    }
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // The bar is also hidden on a load error, so a failed page does not leave it showing.
            pbBar.setVisibility(GONE);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            String fileType = "";
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            StringBuilder acceptType = new StringBuilder();
            if (acceptTypes.length > 0) {
                for (String type : acceptTypes) {
                    acceptType.append(type).append(';');
                }
            }
            if (acceptType.length() > 0) {
                fileType = acceptType.toString();
                fileType = fileType.substring(0, fileType.length() - 1);
            } else {
                fileType = "*/*";
            }
            Log.i("test", "openFileChooser 4:" + fileType);
            boolean capture = fileChooserParams.isCaptureEnabled();
            openFileChooseProcess(filePathCallback, capture, fileType);
            // Returning true tells the WebView this view owns `filePathCallback`, so the listener
            // is the one that must answer it.
            return true;
        }

        // The three untagged `openFileChooser` overloads all ignore type and capture and pass a
        // single-`Uri` callback to `onChooseFile`.
        public void openFileChooser(ValueCallback<Uri> filePath, String fileType) {
            Log.i("test", "openFileChooser 1");
            openFileChooseProcess2(filePath);
        }

        public void openFileChooser(ValueCallback<Uri> filePath) {
            Log.i("test", "openFileChooser 2");
            openFileChooseProcess2(filePath);
        }

        public void openFileChooser(ValueCallback<Uri> filePath, String fileType, String capture) {
            Log.i("test", "openFileChooser 3");
            openFileChooseProcess2(filePath);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Reads the title from the current back-forward entry rather than the `s` argument,
            // and posts nothing when there is no entry.
            WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
            if (item != null)
                titleData.postValue(item.getTitle());
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // A value of 100 is skipped, and the bar is then hidden in `onPageFinished` or
            // `onReceivedError`.
            if (newProgress != 100) {
                pbBar.setProgress(newProgress);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty, full-width frame is shown while video loads.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            showCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    };

    /**
     * Receives the three chooser routes: modern with capture and type, a multi-file route, and the
     * legacy single-file route.
     */
    public interface OnFileChooseListener {
        void onChoose(ValueCallback<Uri[]> callback, boolean capture, String fileType);

        void onChooseFiles(ValueCallback<Uri[]> callback);

        void onChooseFile(ValueCallback<Uri> callback);
    }

    public void setOnFileChooseListener(OnFileChooseListener listener) {
        this.mOnFileChooseListener = listener;
    }

    private void openFileChooseProcess(ValueCallback<Uri[]> callback) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFiles(callback);
        }
    }

    private void openFileChooseProcess(ValueCallback<Uri[]> callback, boolean capture, String fileType) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChoose(callback, capture, fileType);
        }
    }

    private void openFileChooseProcess2(ValueCallback<Uri> callback) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFile(callback);
        }
    }

    /**
     * Sends a native reply into the bridge. The JSON is wrapped in a one-element array,
     * stringified into `data`, and dispatched as a `message` event on `document`, where the bridge
     * parses it and routes by index or api. For example, `{"index":2,...}` answers the first
     * request, the `ready` call.
     */
    public void toReply(JSONObject json) {
        Log.e("qwh", "回传eventInitDict: " + json.toString());
        // A JS object literal whose `data` property is the JSON string of the array, matching what
        // `receiveMessageHandle` parses.
        String extra_js_event = "{\"data\":JSON.stringify([" + json.toString() + "])}";

        if (extra_js_event.contains("\\\\")) {
            extra_js_event.replaceAll("\\\\", "");
        }
        Log.e("qwh", "传递json: " + extra_js_event);
        // Tries the `MessageEvent` constructor and falls back to `createEvent` plus
        // `initMessageEvent`. `window.aaa` keeps the payload and `window.a1` records which path
        // ran (1 or 2). The event has no source, so it passes the bridge's source check.
        String sJS = "(function () {" +
                "window.aaa=" + extra_js_event + ";" +
                "var event;" +
                "var data = " + extra_js_event + ";" +
                "try {" +
                "event = new MessageEvent('message', data);" +
                "window.a1=1;" +
                "} catch (e) {" +
                "event = document.createEvent('MessageEvent');" +
                "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                "window.a1=2;" +
                "}" +
                "document.dispatchEvent(event);" +
                "})();";

        // No callback is given, so the script's return value is dropped.
        webView.evaluateJavascript(sJS, null);
    }

    public void showLoading() {

    }

    public WebView getWebView() {
        return webView;
    }

    public void dissmissLoading() {
        // Shows the content layer of the load service over its other states.
        loadService.showSuccess();
    }

    /**
     * Uses the same style-to-scale mapping as the constructor, and an unmatched value keeps the
     * previous scale. Re-running the script then calls the page's `fontScaleResponse` if one was
     * registered. A null argument fails when it is unboxed for the comparison.
     */
    public void setTextSize(Integer textSizeTheme) {
        if (textSizeTheme == R.style.Text_Small) {
            fontScale = 0;
        } else if (textSizeTheme == R.style.Text_Normal) {
            fontScale = 1;
        } else if (textSizeTheme == R.style.Text_Big) {
            fontScale = 2;
        } else if (textSizeTheme == R.style.Text_Large) {
            fontScale = 3;
        }
        webView.evaluateJavascript(getTexeSizeJs(), null);
    }

    public boolean isFullScreen() {
        // True exactly while a custom view is shown.
        return customView != null;
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one is active is refused by telling the new callback its view is
        // hidden, and the current one is kept.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(context);
        fullscreenContainer.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        customViewCallback = callback;
    }

    /**
     * Appends the bridge and the font script in a script tag at the end of the markup, so they run
     * while the document is parsed. The bridge injected later by `onPageFinished` then stops at
     * its ready guard.
     */
    public void loadDataWithBaseURLAddJs(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Log.e("qwh", "loadDataWithBaseURLAddJs");
        // without a history url the page's url would be about:blank, which the bridge does not trust
        webView.loadDataWithBaseURL(baseUrl, data + "<script>\n" + js + getTexeSizeJs() + "\n</script>", mimeType, encoding, historyUrl != null ? historyUrl : baseUrl);
    }

    public void loadWithUrl(String url) {
        webView.loadUrl(url);
        // Switches to the success state right after starting the load, without waiting for the
        // page.
        dissmissLoading();
    }

    public void hideCustomView() {
        // Does nothing unless a custom view is showing.
        if (customView == null) {
            return;
        }

        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        // Fields are cleared before `onCustomViewHidden` runs, so a show triggered from that
        // callback starts from a clean state.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Makes sure the page is visible again once the container has been removed.
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // A flag of 0 under the `FLAG_FULLSCREEN` mask clears it and shows the status bar, while
        // `FLAG_FULLSCREEN` hides it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void clickCallback(Object id) {
        // `id` is inserted through its string form without quotes, so 5 becomes `invoke(5,[])`,
        // and a string id is read as script.
        webView.evaluateJavascript("window.ijsbridge_callbacks.invoke(" + id + ",[])", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Default handling for the WebView: each hook calls the matching `super_` method so X5's
     * normal scrolling and touch handling still run.
     */
    class CallbackClient implements WebViewCallbackClient {
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // Blocks parent interception while a finger is down and releases it on up or cancel;
            // `onOverScrolled` in the extension releases it early at an edge.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                LoadingX5WebView.super.requestDisallowInterceptTouchEvent(false);
            }
            return webView.super_onTouchEvent(event);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void computeScroll(View view) {
            webView.super_computeScroll();
        }

        @Override
        public void invalidate() {
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            webView.super_onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev, View view) {
            return webView.super_dispatchTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return webView.super_onInterceptTouchEvent(ev);
        }
    }
}
