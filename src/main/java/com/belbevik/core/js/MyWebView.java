/*
 * Hosts a WebView inside a RelativeLayout and runs a two-way message bridge between page scripts
 * and the app. A bridge script and a font-scale script are injected at each page start, or
 * appended to HTML passed to loadDataWithBaseURLAddJs. Page requests arrive in handleJsMsg through
 * the ReactNativeWebView JavaScript interface, are parsed into a RouteBean and are dispatched by
 * api name to navigation, sharing, login, network fetch, shake sensor and device-info handlers.
 * Replies and pushes are JSON objects carrying the request's index and api, and toReply delivers
 * them as a DOM message event. View models scoped to the hosting FragmentActivity or to the app
 * return asynchronous results, while routeBeanDate and shareParam hold a pending request until its
 * later callback.
 */
package com.belbevik.core.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The Context passed in must be a FragmentActivity, because initViewModel casts it to
 * FragmentActivity and LifecycleOwner and the fullscreen video code casts it to Activity.
 */
public class MyWebView extends RelativeLayout {

    /**
     * Page-load progress bar bound by ButterKnife; onProgressChanged updates it and onPageFinished
     * or onReceivedError hides it.
     */
    @BindView(R2.id.pb_bar)
    ProgressBar pbBar;
    /**
     * Bound by ButterKnife from the inflated layout; it is null until ButterKnife.bind runs in the
     * constructor.
     */
    @BindView(R2.id.webView)
    X5WebView webView;
    public LottieAnimationView animationView;

    private static final int CHOOSE_IMAGE = 100;

    private static final int DIALOG_DISSMISS = 1;

    WebViewModel webViewModel;
    MobViewModel mobViewModel;
    private JourReplyViewModel replyViewModel;
    private AtyIntentViewModel atyIntentViewModel;
    public UserEntity userEntity;
    private ShareParam shareParam;
    /**
     * Receives each page title reported by onReceivedTitle, for the hosting screen to observe.
     */
    public final UnPeekLiveData<String> titleData = new UnPeekLiveData<>();
    /**
     * Set to true whenever the String overload of shouldOverrideUrlLoading is asked about a
     * navigation, whether or not the app handles it.
     */
    public final UnPeekLiveData<Boolean> goNext = new UnPeekLiveData<>();
    /**
     * 从aty到Vm时传递
     */
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();
    /**
     * Search keyword pushed to the page as an s2c_search message once the page reports
     * c2s_defineReady.
     */
    public String keyword;
    /**
     * Request waiting for a later result: an authorize call made while logged out, or the last
     * c2s_fetch. handleJsMsg clears it at the start of every incoming message.
     */
    RouteBean routeBeanDate;
    FontSizeViewModel fontSizeViewModel;
    int fontScale = 1;//默认是1，小是0普通是1大是2更大是3
    private final Gson gson = new Gson();
    private final Context context;
    /**
     * Becomes true after the page sends c2s_defineReady and is not reset when a new page loads.
     */
    public boolean ready = false;
    /**
     * Message index used for s2c_search pushes. It starts at -100 and drops by one on each ready
     * message. The bridge numbers its own requests upward from 1, so these indexes match no page
     * callback and are routed by api name.
     */
    public int index = -100;
    /**
     * Fixed to false in the constructor, so WebView content debugging stays off.
     */
    private final boolean isFront;

    /**
     * LoadSir wrapper around webView; dismissLoading switches it to its success state.
     */
    private final LoadService loadService;
    /**
     * Journal id of the comment being replied to, stored by the "reply" route and read when the
     * dialog submits.
     */
    private String JournaId = "";
    /**
     * Bridge script run on every page. It sets up only when window.__bridge_ready is unset, so
     * repeated injection does nothing. It numbers requests from 1, prefixes their names with c2s_,
     * posts them in batches through window.ReactNativeWebView.postMessage, and listens for message
     * events on window and document.
     */
    public String js;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        isFront = false;
        // The script matches incoming replies by index to stored callbacks and otherwise
        // dispatches them by api to registered s2c_ handlers. On setup it also sends c2s_ready and
        // registers an s2c_exec handler that evaluates the expression it is sent.
        js = "!function(){var msgOffset,msgCache,msgCallbacks,flushTimer,bridges,Message,_post_message,_bridge_flush,_bridge_request,_bridge_on,_receiveMessageHandle_define,_receiveMessageHandle_request_callback,receiveMessageHandle;if(!window.__bridge_ready)return msgOffset=1,msgCache=[],msgCallbacks={},flushTimer=null,bridges={},Message=function(){this.index=msgOffset++,this.params=null,this.data=null,this.api=null,this.callback=null},_post_message=function(a){window.ReactNativeWebView&&window.ReactNativeWebView.postMessage(JSON.stringify(a))},_bridge_flush=function(){var a,b,c,d,e;if(0!=msgCache.length){for(a=msgCache,msgCache=[],b=[],c=0;c<a.length;c++)d=a[c],d instanceof Message?(e={api:d.api,data:d.data,index:d.index},msgCallbacks[d.index]=d):e=d,b.push(e);_post_message(b)}},_bridge_request=function(a,b,c){var d,e,f;if(a=\"c2s_\"+a,\"function\"==typeof b&&(c=b,b=null),d={},b&&\"object\"==typeof b)for(e in b)\"_\"==e.substr(0,1)&&(d[e.substr(1)]=b[e],delete b[e]);return f=new Message,f.data=b,f.api=a,f.params=d,c&&(f.callback=c),msgCache.push(f),_bridge_flush(),f},_bridge_on=function(a,b){a=\"s2c_\"+a,bridges[a]||(bridges[a]=[]),bridges[a].push(b)},_receiveMessageHandle_define=function(a){if(!a.api||!bridges[a.api])return!1;for(var b in bridges[a.api])bridges[a.api][b](a,function(b,c){a.useApi=a.api,delete a.api,a.result=c,a.error=b,msgCache.push(a),_bridge_flush()})},_receiveMessageHandle_request_callback=function(a){if(!a.index||!msgCallbacks[a.index])return!1;var b=msgCallbacks[a.index];return a.keepAlive||delete msgCallbacks[a.index],b.callback&&b.callback(a),!0},receiveMessageHandle=function(a){var b,c,d;if(a.source&&a.source!==window)return;try{b=JSON.parse(a.data)}catch(a){return}for(c in b)d=b[c],_receiveMessageHandle_request_callback(d)||_receiveMessageHandle_define(d)},window.addEventListener(\"message\",receiveMessageHandle),document.addEventListener(\"message\",receiveMessageHandle),_bridge_request(\"ready\",0,function(){}),_bridge_on(\"exec\",function(json,cb){_res=eval(\"(function(){try{return \"+json.data+\";}catch(e){};return {error:'error',result:null};})()\"),\"object\"==typeof _res&&\"undefined\"!=typeof _res.error?cb(_res.error,_res.result?_res.result:null):cb(null,_res)}),window.__bridge_ready=function(a){a(function(a,b,c){return\"function\"==typeof b&&(c=b,b=null),_bridge_request(a,b,function(a){\"function\"==typeof c&&c(a.error?a.error:null,a.result)})},function(a,b){_bridge_on(a,function(a,c){b(a.data,function(a,b){\"function\"==typeof c&&c(a,b)})})})},!0}();";
        // The order is required. The layout must be added before ButterKnife.bind can find pbBar
        // and webView. The bound webView is needed by LoadSir and by initWebViewSettings.
        addView(LayoutInflater.from(context).inflate(R.layout.core_layout_my_webview, null));
        ButterKnife.bind(this);
        loadService = LoadSir.getDefault().register(webView);
        initWebViewSettings();
        initViewModel();
        // Reads the saved font theme style id and maps it to the 0 to 3 scale. A missing key or an
        // unknown id matches no branch, so fontScale keeps its default of 1.
        mmkv = MMKV.defaultMMKV();
        int fontTheme = mmkv.decodeInt("fontTheme");
        if (fontTheme == R.style.Text_Small) {
            fontScale = 0;
        } else if (fontTheme ==R.style.Text_Normal) {
            fontScale = 1;
        } else if (fontTheme ==R.style.Text_Big) {
            fontScale = 2;
        } else if (fontTheme ==R.style.Text_Large) {
            fontScale = 3;
        }

    }



    /**
     * Builds a script that stores fontScale in window.currentFontScale. If the page defined
     * fontScaleResponse it is called with the value. Otherwise the script logs a message and
     * defines window.onScaleChange, which calls the page's callback with the current scale and
     * keeps it as fontScaleResponse for later pushes. For example, fontScale 2 yields
     * "a.currentFontScale=2".
     */
    public String getTexeSizeJs() {
        return "!function(){var a=window;return a.currentFontScale=" + fontScale + ",a.fontScaleResponse?(a.fontScaleResponse(a.currentFontScale),void 0):(console.log(\"Scale[\",a.currentFontScale,\"] handle not defined!\"),a.onScaleChange||(a.onScaleChange=function(b){b(a.currentFontScale),a.fontScaleResponse=b}),void 0)}();";
    }

    /**
     * Configures the WebView once per instance and attaches the clients, the JS interface and the
     * touch handling the bridge and nested scrolling depend on.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // App cache is enabled with no size cap, but LOAD_NO_CACHE on the next lines makes each
        // page load fetch from the network.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadWithOverviewMode(true);
        // Text zoom is pinned at 100 so the system font size does not scale pages; font size
        // reaches pages only through the fontScale script.
        webSetting.setTextZoom(100);
        //设置编码格式
        webSetting.setDefaultTextEncodingName("UTF-8");
        String userAgent = webSetting.getUserAgentString();
        // Appends " chuangqi.o.<orgid> /<versionName> .<package>" to the default user agent, so
        // pages and servers can identify the app build.
        webSetting.setUserAgentString(userAgent + " chuangqi.o." + BaseApp.orgid + " /" + DeviceUtil.getVerName() + " ." + DeviceUtil.getAppPackageName());
        Log.e("UserAgent", "==" + webSetting.getUserAgentString());

        webView.setWebContentsDebuggingEnabled(isFront);

        webView.setWebViewClient(client);
        //chrome支持
        webView.setWebChromeClient(webChromeClient);

        // Calls from the page's window.ReactNativeWebView.postMessage arrive here as a JsonObject
        // and go to handleJsMsg. The interface name must match the one the bridge script posts to.
        JsToAppInterface jtai = new JsToAppInterface();
        jtai.setOnPostMessageListener(new JsToAppInterface.OnPostMessageListener() {
            @Override
            public void postMessage(JsonObject jsMsg) {
                handleJsMsg(jsMsg);
            }
        });
        webView.addJavascriptInterface(jtai, "ReactNativeWebView");

        // Lets a scrolling parent take horizontal swipes while the page keeps vertical ones. The
        // DOWN event records the start point, and each MOVE compares the distance travelled on
        // each axis.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - moveX;
                        float deltaY = event.getRawY() - moveY;
                        Log.i("---------------", "onTouch: "+(Math.abs(deltaX) - Math.abs(deltaY)) );
                        // With deltaX 30 and deltaY 10, horizontal movement wins, disallow is
                        // false, and the parent may intercept. With deltaX 5 and deltaY 40, the
                        // parent is told not to intercept.
                        MyWebView.super.requestDisallowInterceptTouchEvent(!(Math.abs(deltaX) > Math.abs(deltaY)));
                        break;
                    case MotionEvent.ACTION_DOWN:
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                        break;
                }
                // Returning false leaves every touch event to the WebView's own handling.
                return false;
            }
        });
        // On API 23 and above, any scroll inside the page asks ancestors to stop intercepting,
        // overriding a horizontal decision made in onTouch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    MyWebView.super.requestDisallowInterceptTouchEvent(true);
                }
            });
        }

    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for move deltas.
     */
    private float moveX = 0;

    private float moveY = 0;


    /**
     * Wires view model observers to the hosting activity's lifecycle. App-wide view models come
     * from BaseVMProvider; the rest are shared with other views in the same FragmentActivity.
     */
    private void initViewModel() {
        atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);

        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        // Font size changes anywhere in the app are re-applied to the current page through
        // setTextSize.
        fontSizeViewModel.sizeLiveData.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setTextSize(integer);
            }
        });


        mobViewModel = new ViewModelProvider((FragmentActivity) context).get(MobViewModel.class);
        CommonBaseViewModel commonViewModel = new ViewModelProvider((FragmentActivity) context).get(CommonBaseViewModel.class);
        // After a share finishes, the platform name arrives here, lower-cased, and is reported for
        // points together with the last c2s_share parameters. Nothing is reported when no share
        // request was made.
        mobViewModel.shareLiveData.observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s) && shareParam != null) {
                    commonViewModel.countShareScore(shareParam.getArticleId(), shareParam.getType(), s.toLowerCase());
                }
            }
        });
        // Example: a body of {"score":{"score":5}} gives 5 and a toast. A missing path gives the
        // default 0, and no toast is shown.
        commonViewModel.shareScoreData.observe((LifecycleOwner) context, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    int score = JSONUtils.filterInt(jsonObject.toString(), "score.score", 0);
                    if (score > 0) {
                        ToastUtils.showShort("恭喜您获得" + score + "个积分");
                    }
                }
            }
        });

        AppUserViewModel userViewModel = BaseVMProvider.getAppVM(AppUserViewModel.class);
        // Completes a login started by an authorize request: when a user arrives and a request is
        // still pending, the user data is sent for it and the pending slot is cleared so it is
        // answered once.
        userViewModel.userLiveData.observe((LifecycleOwner) context, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (userEntity != null) {
                    if (routeBeanDate != null) {
                        JsSendUserMsg(routeBeanDate, userEntity);
                        routeBeanDate = null;
                    }
                }
            }
        });
        webViewModel = new ViewModelProvider((FragmentActivity) context).get(WebViewModel.class);
        // Each entry pairs a c2s_fetch request with its HTTP response. Successful responses go to
        // JsSendResponse and others to JsSendFailMsg, using the request's own index.
        webViewModel.webJSData.observe((LifecycleOwner) context, new Observer<ArrayMap<RouteBean, Response>>() {
            @Override
            public void onChanged(ArrayMap<RouteBean, Response> body) {
                Set<RouteBean> routeBeans = body.keySet();
                for (RouteBean bean : routeBeans) {
                    Response response = body.get(bean);
                    if (response.isSuccessful()) {
                        JsSendResponse(bean, response);
                    } else {
                        JsSendFailMsg(bean);
                    }
                }

            }
        });

        replyViewModel = new ViewModelProvider((FragmentActivity) context).get(JourReplyViewModel.class);
        // The reply dialog is created here once and reused by every "reply" route.
        dialog = new CommentDialog(context);
        // After a reply is posted, the returned message is shown and the comment dialog is closed.
        replyViewModel.mCommentData.observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ToastUtils.showShort(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * State of the fullscreen video overlay: the container added to the activity's decor view, the
     * player view and the callback used to close it.
     */
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Receives file-chooser requests from the page. If none is set, chooser requests are not
     * forwarded and their callbacks are not invoked here.
     */
    private OnFileChooseListener mOnFileChooseListener;
    CommentDialog dialog;

    public void setOnFileChooseListener(OnFileChooseListener onFileChooseListener) {
        mOnFileChooseListener = onFileChooseListener;
    }

    private void chooseOneFile(ValueCallback<Uri> uriValueCallback) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFile(uriValueCallback);
        }

    }

    private void chooseFilesProcess(ValueCallback<Uri[]> filePathCallback) {
        if (mOnFileChooseListener != null) {
            mOnFileChooseListener.onChooseFiles(filePathCallback);
        }
    }

    public interface OnFileChooseListener {
        void onChooseFile(ValueCallback<Uri> uriValueCallback);

        void onChooseFiles(ValueCallback<Uri[]> filePathCallback);
    }

    /**
     * Returns true when at least one activity matching MATCH_DEFAULT_ONLY can handle the intent.
     */
    private boolean isInstall(Intent intent) {
        PackageManager packageManager = Utils.getApp().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) return true;
        return false;
    }


    /**
     * Injects the scripts on page start, clears the loading indicators on finish or error, and
     * decides which URLs leave the WebView.
     */
    private final WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.e("qwh", "onPageStarted");
            // The bridge and the current font scale are injected on every page start, so each page
            // gets the bridge before its own scripts ask for it.
            webView.evaluateJavascript(js + getTexeSizeJs(), null);
            super.onPageStarted(webView, url, bitmap);

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            // Hides the progress bar and switches LoadSir to its success state once a page
            // finishes.
            pbBar.setVisibility(GONE);
            dismissLoading();


        }




        /**
         * 跳转拦截
         *
         * @return true 表示，应用自己处理，webView不做处理
         * false WebView自己处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            goNext.postValue(true);

            if (!url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed because the start comes from a view context, and
                    // CLEAR_TASK starts the target in a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (isInstall(intent)) {
                        getContext().startActivity(intent);
                    } else {
                        // When no activity can handle the URL, or it has no host (an opaque URI
                        // such as one with the tel: scheme), AppCallUtil is called with the page's
                        // current URL rather than the requested one.
                        AppCallUtil.newInstance(getContext()).jump(null, webView.getUrl());
                    }

                } else {
                    AppCallUtil.newInstance(getContext()).jump(null, webView.getUrl());
                }
                return true;
            } else {
                // http and https URLs go to the default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

            // Request-based overload that defers entirely to the default handling.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error clears the progress bar and loading state just as a finished page does.
            super.onReceivedError(view, errorCode, description, failingUrl);
            pbBar.setVisibility(GONE);
            dismissLoading();

        }
    };


    /*WebChromeClient主要用来辅助WebView处理js的对话框，网站图标，网站title，加载进度等比较*/
    private final WebChromeClient webChromeClient = new WebChromeClient() {


        // Every openFileChooser overload passes its single-file callback to chooseOneFile,
        // whichever signature the WebView calls.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            Log.i("test", "openFileChooser 1");
            chooseOneFile(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            Log.i("test", "openFileChooser 2");
            chooseOneFile(uploadFile);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            chooseOneFile(uploadFile);
        }

        // Returning true tells the WebView the app owns filePathCallback; the listener must
        // deliver a result through it.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            chooseFilesProcess(filePathCallback);
            return true;
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Page titles are posted for the hosting screen instead of being set on a view here.
            titleData.postValue(title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // The value 100 is skipped because the bar is hidden at onPageFinished.
            if (newProgress != 100) {
                pbBar.setProgress(newProgress);
            }
        }


        @Override
        public View getVideoLoadingProgressView() {// 视频加载时进程loading
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return frameLayout;
        }

        // Fullscreen video requests from the page go to showCustomView and hideCustomView.
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    };
    /**
     * Full-size match_parent params shared by the fullscreen container and the video view inside
     * it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    protected MMKV mmkv;

    /**
     * Delivers a message to the bridge. The object is placed in a one-element array and serialized
     * to a string in the event's data field, because the bridge parses data as JSON and iterates
     * over its entries. It is then dispatched as a "message" event on document, where the bridge
     * listens.
     */
    public void toReply(JSONObject eventInitDict) {
        Log.e("qwh", "回传eventInitDict: " + eventInitDict.toString());
        String script = "{\"data\":JSON.stringify([" + eventInitDict + "])}";
        if (script.contains("\\\\")) {
            script.replaceAll("\\\\", "");
        }
        Log.e("qwh", "传递json: " + script);
        // The MessageEvent constructor is tried first. If it throws, the older
        // createEvent/initMessageEvent path builds the same event, and window.a1 records which
        // path ran (1 or 2).
        String messageStr = "(function () {" +
                "window.aaa=" + script + ";" +
                "var event;" +
                "var data = " + script + ";" +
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

        // The result callback is null, so nothing is returned from the page.
        webView.evaluateJavascript(messageStr, null);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Only changes the LoadSir state; the progress bar is hidden by the page callbacks.
     */
    public void dismissLoading() {
        loadService.showSuccess();
    }

    /**
     * Maps a font theme style id to scale 0 to 3 and pushes the script to the current page. An id
     * that matches none of the four keeps the previous scale but still re-sends it.
     */
    public void setTextSize(Integer size) {
        if (size == R.style.Text_Small) {
            fontScale = 0;
        } else if (size == R.style.Text_Normal) {
            fontScale = 1;
        } else if (size == R.style.Text_Big) {
            fontScale = 2;
        } else if (size == R.style.Text_Large) {
            fontScale = 3;
        }
        webView.evaluateJavascript(getTexeSizeJs(), null);
    }

    /**
     * @param baseUrl    地址
     * @param data       内容
     * @param mimeType   返回类型 "text/html"
     * @param encoding   编码 "utf-8"
     * @param historyUrl 地址 null
     */
    public void loadDataWithBaseURLAddJs(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Log.e("qwh", "loadDataWithBaseURLAddJs");
        // The bridge and font scripts are added as a script tag at the end of the HTML, because
        // pages loaded from a string also need them.
        String js = "<script>\n" + this.js + getTexeSizeJs() + "\n</script>";//要导入的js
        data = data + js;
        // without a history url the page's url would be about:blank, which the bridge does not trust
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl != null ? historyUrl : baseUrl);
    }

    /**
     * Loads a URL directly; the scripts are injected by onPageStarted.
     */
    public void loadWithUrl(String url) {
        webView.loadUrl(url);
    }


    /**
     * Shows the page's video fullscreen. A black container holding the view is added over the
     * whole activity decor view, and the navigation bar is hidden.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view is shown at a time; a second request is told at once that its
            // view was hidden.
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = (Activity) context;
        // Add the custom view to its container.
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(context);
        fullscreenContainer.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        parent.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // Reverses showCustomView: the container is removed, both references are cleared and the
        // WebView is told the view is gone. Nothing happens if no video is shown.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        Activity activity = (Activity) context;
        // Remove the custom view from its container.
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        parent.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        webView.setVisibility(VISIBLE);

    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the FULLSCREEN mask sets the flag when hiding the status bar (visible
        // false) and clears it when showing it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Entry point for every page request. It parses the message into a RouteBean and drops it when
     * the api is missing. Apis listed in TRUSTED_PAGE_JS get a failure reply unless WhiteListUtils
     * accepts the current page URL; the rest are dispatched by name.
     */
    private void handleJsMsg(JsonObject jsonObject) {
        // Clearing here means a pending authorize is dropped if any other message arrives before
        // login completes.
        routeBeanDate = null;
        Log.e("www", "js桥== " + jsonObject);
        RouteBean routeBean = gson.fromJson(jsonObject, RouteBean.class);
        if (routeBean == null || routeBean.getApi() == null) {
            return;
        }
        String api = routeBean.getApi();
        if (JsToAndroidRoute.TRUSTED_PAGE_JS.contains(api) && !WhiteListUtils.isTrustedUrl(context, webView.getUrl())) {
            JsSendFailMsg(routeBean);
            return;
        }
        switch (api) {
            // Answers the ready request with result "1", marks the page ready, then pushes the
            // keyword with the current negative index and lowers it for the next push.
            case "c2s_defineReady"://准备成功
                JsSendToReply(routeBean);
                ready = true;
                JsSendKeyWord(index, keyword);
                index--;
                break;
            case "c2s_openLink"://打开外部链接
                openLink(jsonObject);
                break;
            case "c2s_router"://内部跳转
                routeJump(routeBean);
                break;
            case "c2s_sysinfo"://获取设备信息
                JsSendSysinfo(routeBean);
                break;
            case "c2s_extandsShareData"://分享
                // Only stores the share data in the protected shareData field for later use; no
                // reply is sent.
                shareData = routeBean.getData();
                break;
            case "c2s_getUserInfo"://获取本地用户信息
                // The user is read fresh from BaseApp each time. A logged-out state gets a failure
                // reply.
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity != null) {
                    JsSendUserMsg(routeBean, userEntity);
                } else {
                    JsSendFailMsg(routeBean);
                }
                break;
            case "c2s_authorize"://登录
            case "authorize"://登录
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity == null) {
                    // While logged out, the request is parked and the login screen opened; the
                    // userLiveData observer answers it when a user arrives.
                    routeBeanDate = routeBean;
                    AtyIntent.to("login");
                } else {
                    JsSendUserMsg(routeBean, userEntity);
                }
                break;
            case "c2s_fetch"://网络请求
                Log.e("qwh", "进行网络请求");
                // The response arrives later through webJSData and is matched to this request by
                // the RouteBean key.
                webViewModel.requestWebJs(routeBean);
                routeBeanDate = routeBean;
                break;
            case "c2s_task"://积分页面内的点赞转发等
                jumpMain(routeBean);
                break;
            case "c2s_share"://分享
                // Builds shareParam from the request and keeps it in the field so the
                // shareLiveData observer can report points for this article later. Both the URL
                // and titleUrl take the share URL.
                shareParam = new ShareParam();
                shareParam.setArticleId(routeBean.getData().getId());
                shareParam.setType(routeBean.getData().getType());
                shareParam.setTitle(routeBean.getData().getShare().getTitle());
                shareParam.setImage(routeBean.getData().getShare().getImage());
                shareParam.setContent(routeBean.getData().getShare().getDesc());
                shareParam.setUrl(routeBean.getData().getShare().getUrl());
                shareParam.setTitleUrl(routeBean.getData().getShare().getUrl());
                // Each known platform string maps to one ShareItemType. Other strings match no
                // case, and nothing is shared.
                switch (routeBean.getData().getShare().getSharePlatform()) {
                    case "douyin":
                        mobViewModel.share((Activity) context, ShareItemType.DY, shareParam);
                        break;
                    case "wechat":
                        mobViewModel.share((Activity) context, ShareItemType.WX, shareParam);
                        break;
                    case "wechattimeline":
                        mobViewModel.share((Activity) context, ShareItemType.WX_MOMENT, shareParam);
                        break;
                    case "qq":
                        mobViewModel.share((Activity) context, ShareItemType.QQ, shareParam);
                        break;
                    case "weibo":
                        mobViewModel.share((Activity) context, ShareItemType.WB, shareParam);
                        break;
                }
                break;
            case "c2s_navigatorConfig":
                // Navigation, playback, fullscreen video, location and permission requests are
                // handed to the hosting screen through routeBeanChangeData, which must observe and
                // answer them.
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_onPlaying":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_showFullVideoPlayer":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_showToast":
                ToastUtils.showShort(routeBean.getData().getTitle());
                break;

            case "c2s_getLoactionInfo":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_checkPermission":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "c2s_accelerometer":
                Log.e("qwh", "摇一摇");
                // The first start request creates the helper and registers a shake listener that
                // forwards x, y and z with that first request's index. Later start requests call
                // start on the existing helper and return at once, so an end flag in the same
                // message is not read.
                if (routeBean.getData().getStart() == 1) {
                    if (sensorHelper != null) {
                        sensorHelper.start();
                        return;
                    }
                    sensorHelper = new SensorManagerHelper(context);
                    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                        @Override
                        public void onShake(float x, float y, float z) {
                            JsSendShake(routeBean.getIndex(), x, y, z);
                        }
                    });
                }
                // An end flag of 1 stops an existing helper; it is ignored if none was created.
                if (routeBean.getData().getEnd() == 1) {
                    if (sensorHelper != null) {
                        sensorHelper.stop();
                    }
                }
                break;
            case "c2s_hideLoading":
                // Lets the page end the LoadSir loading state itself.
                if (webView != null) {
                    dismissLoading();
                }
                break;

        }
    }

    /**
     * Shake detector created by the first c2s_accelerometer start request and reused afterwards.
     */
    SensorManagerHelper sensorHelper;

    /**
     * 摇一摇传递
     */
    public void JsSendShake(int index, float x, float y, float z) {
        // Pushes one shake as s2c_onAccelerometerChange with x, y and z under data. The bridge
        // routes it by api to handlers the page registered. Any JSONException is only printed.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", index);
            resultObj.put("api", "s2c_onAccelerometerChange");
            JSONObject innerDataObj = new JSONObject();
            innerDataObj.put("x", x);
            innerDataObj.put("y", y);
            innerDataObj.put("z", z);
            resultObj.put("data", innerDataObj);
            toReply(resultObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 传递关键字
     */
    public void JsSendKeyWord(int index, String key) {
        // Pushes the keyword as s2c_search. A null key makes JSONObject.put remove the keyword
        // entry, so data is sent empty.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", index);
            resultObj.put("api", "s2c_search");
            JSONObject innerDataObj = new JSONObject();
            innerDataObj.put("keyword", key);
            resultObj.put("data", innerDataObj);
            toReply(resultObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Share data last sent by the page with c2s_extandsShareData; null until then.
     */
    protected RouteBean.Data shareData;

    /**
     * 内部APP跳转
     */
    private void routeJump(RouteBean routeBean) {
        // Routes named in the request open app screens, mostly through AtyIntent or ARouter paths.
        // An empty route shows a toast and does nothing else.
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "reply"://回复
                // The id is kept in a field so the dialog observer reads the latest one. Old
                // observers are removed first, so repeated reply routes register only one observer
                // posting replies.
                JournaId = routeBean.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();
                dialog.mutableLiveData.removeObservers((LifecycleOwner) context);
                dialog.mutableLiveData.observe((LifecycleOwner) context, new Observer<String>() {
                    @Override
                    public void onChanged(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            replyViewModel.releaseJournaReply(JournaId, content);
                        }

                    }
                });
                break;
            case "setavatar":
            case "setnickname":
                AtyIntent.toAty("/my/info");
                break;
            case "tv_detail":
                AtyIntent.to("tv_detail", routeBean.getData().getParams().getParam());
                break;
            case "commentList":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "article"://图文
                AtyIntent.to("article", routeBean.getData().getParams().getParam());
                break;
            case "publishgovask"://发布问政
            case "likegovask"://点赞问政
                ARouter.getInstance().build("/main/special").withString("param", "osps").navigation();
                break;
            case "ospsdetail"://问政详情
                AtyIntent.to("ospsdetail", routeBean.getData().getParams().getParam());
                break;
            case "checkin":
                ToastUtils.showShort("请点击立即签到");
                break;
            case "subscribe":
                ARouter.getInstance().build("/subscibe/AddSubscibeAty").navigation();
                break;
            case "politics":
                RouteBean.Params params = routeBean.getData().getParams();
                PoliticsDeaprtNewBean politicsBean = new PoliticsDeaprtNewBean();
                politicsBean.setDepartment(params.getJourName());
                // jourId must be a decimal integer string, because Integer.parseInt throws
                // otherwise.
                politicsBean.setId(Integer.parseInt(params.getJourId()));
                politicsBean.setAvatar(params.getAvatar());
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("QUESTID", params.getId())
                        .withString("QUESTTITLE", params.getTitle())
                        .withString("TYPE", "jourAsk")
                        .withParcelable("BEAN",  politicsBean)
                        .navigation();
                break;
            case "invite":
                AtyIntent.toAty("/my/friend");
                break;
            case "reg":
                AtyIntent.toAty("/login/login");
                break;
            case "subscribe_gov":
                AtyIntent.toAty("/my/subscribe");
                break;
            case "feedback":
                AtyIntent.toAty("/my/feedback");
                break;
            case "my_scores":
                ARouter.getInstance().build("/my/score").navigation();
                break;
            case "coupon_my":
                ARouter.getInstance().build("/my/commonAty").withString("param", "/my/card").navigation();
                break;
            case "live":
                AtyIntent.to("live", routeBean.getData().getParams().getParam());
                break;
            case "webapp":
            case "web":
                // The whole params object is passed as JSON, unlike the other routes that pass
                // only the param string.
                AtyIntent.to("web", gson.toJson(routeBean.getData().getParams()));
                break;
            case "publishsnapshot":
                AtyIntent.to("snapshot_submit");
                break;
            case "snapshot_detailv1"://快照详情

                AtyIntent.to("snapshot_detail1", routeBean.getData().getParams().getParam());
                break;
            default:
                // Unlisted routes are passed to AtyIntent.to by name, with the param string or an
                // empty string when params is absent.
                RouteBean.Params routeParams = routeBean.getData().getParams();
                if (routeParams != null) {
                    AtyIntent.to(routeBean.getData().getRoute(), routeParams.getParam());
                } else {
                    AtyIntent.to(routeBean.getData().getRoute(), "");
                }
                break;
        }

    }

    /**
     * 积分页跳转
     */
    private void jumpMain(RouteBean routeBean) {
        // Point tasks "like", "read", "share" and "comment" send the user to the home tab by
        // posting "home"; other routes follow the normal routeJump handling.
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "like":
            case "read":
            case "share":
            case "comment":
                atyIntentViewModel.toTvLieData.postValue("home");
                break;
            default:
                routeJump(routeBean);
                break;
        }

    }

    /**
     * 传递response结果
     */
    private void JsSendResponse(RouteBean routeBean, Response resultResponse) {
        // Replies to a c2s_fetch with result.data set to the body's toString and result.header
        // holding every header pair.
        JSONObject resultObj = new JSONObject();
        JSONObject response = new JSONObject();
        JSONObject header = new JSONObject();
        try {
            resultObj.put("index", routeBean.getIndex());
            resultObj.put("api", routeBean.getApi());
            response.put("data", resultResponse.body().toString());
            // The headers iterate as name/value pairs; a repeated header name is overwritten by
            // JSONObject.put, so its last value is kept.
            Iterator<Pair<String, String>> iterator = resultResponse.headers().iterator();
            while (iterator.hasNext()) {
                Pair<String, String> next = iterator.next();
                header.put(next.component1(), next.component2());
            }
            response.put("header", header);
            resultObj.put("result", response);
            if (webView != null) {
                toReply(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递成功结果
     */
    private void JsSendToReply(RouteBean routeBean) {
        // Confirms a request with result "1" under the request's own index and api, so the bridge
        // calls the page's stored callback.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", routeBean.getIndex());
            resultObj.put("api", routeBean.getApi());
            resultObj.put("result", "1");
            if (webView != null) {
                toReply(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败
     */
    private void JsSendFailMsg(RouteBean routeBean) {
        // Failure reply for the request's index and api that carries an error field of false and
        // no result.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", routeBean.getIndex());
            resultObj.put("api", routeBean.getApi());
            resultObj.put("error", false);
            if (webView != null) {
                toReply(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 很多接口都需要用到用户信息，传递用户信息
     */
    private void JsSendUserMsg(RouteBean routeBean, UserEntity user) {
        // Sends the current user's profile and tokens as the reply. inviteURL is filled from the
        // invite code.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", routeBean.getIndex());
            resultObj.put("api", routeBean.getApi());
            JSONObject userObj = new JSONObject();
            userObj.put("avatar", user.getAvatar());
            userObj.put("orgID", user.getOrgid());
            userObj.put("openID", user.getOpenid());
            userObj.put("nickname", user.getNickname());
            userObj.put("id", user.getId());
            userObj.put("groupID", user.getGroupid());
            userObj.put("token", user.getToken());
            userObj.put("memberToken", user.getMemberToken());
            userObj.put("needPassword", user.isNeedPassword());
            userObj.put("isLocked", user.isIslock());
            userObj.put("isSlient", user.isIsslient());
            userObj.put("hasSetInvite", user.getHas_set_invite());
            userObj.put("inviteCode", user.getInvite_code());
            userObj.put("inviteURL", user.getInvite_code());
            // Authorize apis get the profile nested under result.user; other apis get it directly
            // as result.
            if ("c2s_authorize".equals(routeBean.getApi()) || "authorize".equals(routeBean.getApi())) {
                JSONObject object = new JSONObject();
                object.put("user", userObj);
                resultObj.put("result", object);
            } else {
                resultObj.put("result", userObj);
            }
            if (webView != null) {
                toReply(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 传递设备信息
     */
    private void JsSendSysinfo(RouteBean routeBean) {

        // Answers c2s_sysinfo with app, device and network details in one result object.
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("index", routeBean.getIndex());
            resultObj.put("api", routeBean.getApi());
            JSONObject SysObj = new JSONObject();
            SysObj.put("ApplicationName", DeviceUtil.getAppName());
            SysObj.put("Brand", DeviceUtil.getDeviceManufacturer());//品牌
            SysObj.put("BuildNumber", DeviceUtil.getVersionCode());
            SysObj.put("BundleId", DeviceUtil.getAppPackageName());
            SysObj.put("Carrier", DeviceUtil.getSimOperator());
            SysObj.put("DeviceName", DeviceUtil.getDeviceDevice());
            SysObj.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            JSONObject safeInsets = new JSONObject();
            // Safe-area insets are reported as zero on every side.
            safeInsets.put("right", 0);
            safeInsets.put("bottom", 0);
            safeInsets.put("left", 0);
            safeInsets.put("top", 0);
            SysObj.put("SafeInsets", safeInsets);
            SysObj.put("SystemName", DeviceUtil.getSystemName());
            SysObj.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            SysObj.put("UserAgent", webView.getSettings().getUserAgentString());
            SysObj.put("Version", DeviceUtil.getVerName());
            SysObj.put("imei", DeviceUtil.getDeviceId());
            // The config value is inserted as raw JSON text. If it does not parse, the
            // JSONException is caught and printed, and no reply is sent.
            JSONObject JsConfig = new JSONObject("{\"env\":" + AppUtils.getmConfig() + "}");
            SysObj.put("Config", JsConfig);
            JSONObject netObj = new JSONObject();
            netObj.put("type", DeviceUtil.getAPNType());
            netObj.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            netObj.put("isConnected", DeviceUtil.isNetworkAvailable());
            // Wi-Fi is reported only when the connection type string equals "wifi".
            netObj.put("isWifiEnabled", "wifi".equals(DeviceUtil.getAPNType()));
            SysObj.put("NetInfo", netObj);
            resultObj.put("result", SysObj);
            if (webView != null) {
                toReply(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens an external link from the raw JSON message. The api and index fields must be present.
     * "param" is taken before "url". A message without a data object gets no reply.
     */
    void openLink(JsonObject jsonObject) {
        String api = jsonObject.get("api").getAsString();
        int index = jsonObject.get("index").getAsInt();
        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
            JsonObject dataObject = jsonObject.getAsJsonObject("data");
            String url = null;
            if (dataObject.has("param") && dataObject.get("param").isJsonPrimitive()) {
                url = dataObject.get("param").getAsString();
            } else if (dataObject.has("url") && dataObject.get("url").isJsonPrimitive()) {
                url = dataObject.get("url").getAsString();
            }
            // An empty or missing link gets a failure reply and a toast.
            if (TextUtils.isEmpty(url)) {
                sendFailToJS(api, index, "链接为空");
                ToastUtils.showShort("链接为空");
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // The link is opened only if some activity resolves the VIEW intent; otherwise the
                // page is told that no app is installed.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    sendFailToJS(api, index, "您未安装APP");
                }
            }
        }
    }

    /**
     * Failure reply with a text error message and result false. It is sent through the inner
     * WebView's own toReply rather than this class's toReply.
     */
    public void sendFailToJS(String api, int index, String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put("index", index);
            object.put("api", api);
            object.put("error", msg);
            object.put("result", false);
            if (webView != null) {
                webView.toReply(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
