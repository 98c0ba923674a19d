/*
 * Hosts a loading web view and bridges its page script to native features: the page posts JSON
 * arrays to postMessage, the first element's "api" picks a handler on the UI thread, and each
 * handler answers through webView.toReply with the request's own "index" and "api" so the page can
 * match the reply to its call. setWebView must run first, because initWebView registers the
 * bridge, the file-chooser callbacks and every LiveData observer that delivers asynchronous
 * answers. Pending work is held in fields between calls: routeBeanData for a request waiting on
 * login or a fetch, uploadFile/uploadFiles for an open file chooser, and mIndex/mApi for the audio
 * recording reply. Several apis are not answered here but posted to routeBeanChangeData or
 * vertifyCodeData, or passed to handleJS, for subclasses to handle.
 */
package com.belbevik.core.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.Images;
import com.belbevik.core.js.JSEventUtil;
import com.belbevik.core.js.JsToAndroidRoute;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.js.WebViewModel;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.politics.AudioDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.QrcodeViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BaseLoadingWebAty extends BaseAty implements AudioDialog.SendAudioMessage {

    /**
     * Message code for the delayed loading dismissal that initWebView schedules and removeMsg or
     * onDestroy can cancel.
     */
    private static final int DIALOG_DISSMISS = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main thread's looper, where touching the web view's loading overlay is allowed.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DIALOG_DISSMISS) {
                webView.dissmissLoading();
            }
        }
    };
    private final Context context = this;
    /**
     * Becomes true once the page sends c2s_defineReady; nothing in this class reads it back, so it
     * is for callers that need to know the bridge handshake happened.
     */
    public boolean ready = false;
    /**
     * Index used for native-initiated s2c_search pushes; it is decremented after each push, so the
     * first push carries -100, the next -101, and so on.
     */
    public int index = -100;
    /**
     * Receives the RouteBean of apis and routes this class only forwards (video player, permission
     * check, location, audio, navigator config, commentList and expose_themedetail routes), for an
     * observer elsewhere to act on.
     */
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();
    /**
     * Receives c2s_sendVerifyCode requests unchanged for an observer outside this class.
     */
    public final UnPeekLiveData<RouteBean> vertifyCodeData = new UnPeekLiveData<>();
    /**
     * Comment input dialog used by the "reply" route; it is created lazily in onResume, so it
     * stays null until the activity has resumed once.
     */
    CommentDialog dialog;
    SensorManagerHelper sensorHelper;
    MobViewModel mobViewModel;
    WebViewModel webViewModel;
    FontSizeViewModel fontSizeViewModel;
    public String keyword;
    /**
     * Data of the last c2s_extandsShareData message, kept as-is for other code to read; this class
     * never sends it anywhere.
     */
    protected RouteBean.Data shareData;
    public UserEntity userEntity;
    /**
     * Request still waiting for an answer: set by an authorize call made while logged out and by
     * c2s_fetch, read by the userLiveData observer, and cleared at the start of every handleJsMsg
     * call.
     */
    protected RouteBean routeBeanData;
    private LoadingX5WebView webView;
    private AtyIntentViewModel atyIntentViewModel;

    /**
     * Parameters of the most recent c2s_share request; the share result observer needs its article
     * id and type to report the share, and skips reporting while it is null.
     */
    private ShareParam par;
    /**
     * Request code for the system file chooser started by onChooseFile/onChooseFiles;
     * onActivityResult only delivers a chosen file when it sees this code.
     */
    private static final int CHOOSE_IMAGE = 100;
    private ValueCallback<Uri> uploadFile;//显示回调数据，适用于小于5.0的版本
    private ValueCallback<Uri[]> uploadFiles;//显示回调数据，适用于5.0及以上的版本
    /**
     * Index of the last message that reached postMessage; the audio reply reuses it, so the answer
     * goes to whichever message arrived most recently.
     */
    private int mIndex;
    /**
     * Api of the last message that reached postMessage, paired with mIndex for the audio reply.
     */
    private String mApi = "";
    private JourReplyViewModel replyViewModel;
    /**
     * Recording time limit from a c2s_audioRecord request, kept so the dialog can be opened with
     * the same limit after the permission prompt returns.
     */
    private int audioTime;

    /**
     * Must be called before the page can use the bridge, because the interface, chooser listener
     * and observers are only set up by initWebView.
     */
    public void setWebView(LoadingX5WebView webView) {
        this.webView = webView;
        initWebView();
    }

    /**
     * Id of the item the reply dialog is answering; the dialog observer reads this field when text
     * is submitted, so it holds the id from the latest "reply" route.
     */
    private String JournaId = "";
    /**
     * True between onResume and onPause; c2s_showImageViewer requests are dropped while it is
     * false.
     */
    private boolean isFront = false;
    /**
     * Shared picker callback for onChoose: it turns each picked item into a Uri, hands the whole
     * array to the pending multi-file callback once, then clears it so a late result cannot answer
     * a finished chooser.
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // A null or empty result delivers nothing, so uploadFiles stays pending until a cancel
            // or another chooser request replaces it.
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] resultUris = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    // Here the plain path is preferred and the real path is only a fallback, the
                    // reverse of the order used for c2s_chooseImage.
                    String realPath = result.get(i).getPath();
                    if (TextUtils.isEmpty(realPath)) {
                        realPath = result.get(i).getRealPath();
                    }
                    Uri data = Uri.parse(realPath);
                    resultUris[i] = data;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(resultUris);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            // Delivering null tells the web view that nothing was chosen; clearing the field
            // afterwards means the callback is answered once only.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };

    private void initWebView() {
        // Dismisses the loading overlay after 3000 ms even if the page never sends
        // c2s_hideLoading; removeMsg can cancel this before it fires.
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 3000);

        // Its constructor assigns gson, which handleJsMsg and the postMessage branches use to
        // deserialize RouteBean, so gson is only ready after this line runs.
        JavascriptJsInterface jji = new JavascriptJsInterface();
        //设置能够解析Javascript
        webView.getWebView().addJavascriptInterface(jji, "ReactNativeWebView");
        // The web view calls one of three methods: a single-file request, a multi-file request, or
        // onChoose with capture and accept values from the page's file input.
        webView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> filePathCallback) {
                // Held until onActivityResult delivers the chosen Uri or a cancel clears it.
                uploadFile = filePathCallback;
                // Any openable content of any MIME type, shown through a chooser so the user can
                // pick the app to browse with.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> filePathCallback) {
                // Held until onActivityResult delivers a one-element array or a cancel clears it.
                uploadFiles = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> filePathCallback, boolean capture, String accept) {
                uploadFiles = filePathCallback;
                PictureSelector pictureSelector = PictureSelector.create(BaseLoadingWebAty.this);
                if (capture) {
                    pictureSelector.openCamera(accept != null && accept.contains("video") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                            .theme(R.style.select_picture_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (accept.contains("image")) {//选择图片
                    pictureSelector.openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .theme(R.style.select_picture_style)
                            .isPreviewImage(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (accept.contains("audio")) {//选择音频
                    // Audio and video pickers allow one item; the image and fallback galleries
                    // allow nine.
                    pictureSelector.openGallery(PictureMimeType.ofAudio())
                            .maxSelectNum(1)
                            .theme(R.style.select_picture_style)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (accept.contains("video")) {//选择视频
                    pictureSelector.openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .theme(R.style.select_picture_style)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else {//其他，都是相册
                    pictureSelector.openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)
                            .theme(R.style.select_picture_style)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                }
            }
        });
        // App-scoped view models are shared with other screens, which is how a later jumpMain can
        // tell another screen to switch to home.
        atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        // Applies font-size changes to the page whenever the shared size value changes while this
        // activity is at least started.
        fontSizeViewModel.sizeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                webView.setTextSize(integer);
            }

        });
        // Remote debugging of web contents is turned off.
        WebView.setWebContentsDebuggingEnabled(false);

        mobViewModel = getAtyScopeVM(MobViewModel.class);
        CommonBaseViewModel commonViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // The emitted string names the share platform; it is lower-cased and reported with the
        // article id and type from par, and both an empty value and no share yet skip reporting.
        mobViewModel.shareLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (par == null)
                    return;
                commonViewModel.countShareScore(par.getArticleId(), par.getType(), s.toLowerCase());
            }
        });
        // Reads the nested path "score.score" with a default of 0, so {"score":{"score":5}} shows
        // a toast with 5, while a missing or zero score shows nothing.
        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    String shareJson = jsonObject.toString();
                    int filterInt = JSONUtils.filterInt(shareJson, "score.score", 0);
                    if (filterInt > 0) {
                        ToastUtils.showShort("恭喜您获得" + filterInt + "个积分");
                    }
                }
            }
        });
        // Answers a request left waiting in routeBeanData when the login screen reports back: a
        // user sends the user reply and clears the request, while a null user sends a fail reply
        // but leaves the request stored.
        getAppScopeVM(AppUserViewModel.class)
                .userLiveData.observe(BaseLoadingWebAty.this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (routeBeanData != null) {
                    if (userEntity != null) {
                        JsSendUserMsg(routeBeanData, userEntity);
                        routeBeanData = null;
                    } else {
                        JsSendFailMsg(routeBeanData);
                    }
                }
            }
        });
        webViewModel = getAtyScopeVM(WebViewModel.class);
        // Each entry pairs a c2s_fetch request with its Retrofit response; a successful response
        // is sent back with body and headers, any other one gets the generic fail reply.
        webViewModel.webJSData.observe(BaseLoadingWebAty.this, new Observer<ArrayMap<RouteBean, Response>>() {
            @Override
            public void onChanged(ArrayMap<RouteBean, Response> routeBeanResponseArrayMap) {
                Set<RouteBean> keySet = routeBeanResponseArrayMap.keySet();
                for (RouteBean bean : keySet) {
                    Response response = routeBeanResponseArrayMap.get(bean);
                    if (response.isSuccessful()) {
                        JsSendResponse(bean, response);
                    } else {
                        JsSendFailMsg(bean);
                    }
                }
            }
        });
        replyViewModel = getAtyScopeVM(JourReplyViewModel.class);
        // Shows the comment submission message and closes the reply dialog if it exists.
        replyViewModel.mCommentData.observe(BaseLoadingWebAty.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Only RESULT_OK with CHOOSE_IMAGE delivers a result; RESULT_CANCELED answers whichever
     * chooser callback is pending with null, whatever the request code, and other result codes
     * leave both callbacks untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {//结果OK
            if (requestCode == CHOOSE_IMAGE) {//选择图片的requestCode是100
                // The API level picks the callback to answer: the array form for 5.0 and above,
                // the single Uri form below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadFiles != null) {
                        // With no intent the delivered array is {null} rather than null, so the
                        // page gets one empty entry instead of a cancel.
                        Uri result = intent == null ? null : intent.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                } else {
                    if (uploadFile != null) {
                        Uri result = intent == null ? null : intent.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {//结果取消
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * The web view calls its methods on a background thread, which is why postMessage only parses
     * the message there and moves all handling onto the UI thread.
     */
    private class JavascriptJsInterface {

        @JavascriptInterface
        public void postMessage(final String arg) {
            Log.e("qwh", "postMessage==" + arg);
            try {
                // The message must be a JSON array; only the first element is used, an empty array
                // is ignored, and malformed text ends in the JSONException log below without any
                // reply.
                JSONArray jsonArray = new JSONArray(arg);
                if (jsonArray.length() == 0) {
                    return;
                }
                final Object obj = jsonArray.get(0);
                // "index" defaults to 0 when absent; both values are stored for the audio reply
                // before dispatch.
                String api = JSONUtils.filterString(obj.toString(), "api");
                mIndex = JSONUtils.filterInt(obj.toString(), "index", 0);
                mApi = api;
                runOnUiThread(() -> {
                    // Checked before any other branch: an api listed in
                    // JsToAndroidRoute.TRUSTED_PAGE_JS gets a fail reply instead of being handled
                    // when the web view is gone or WhiteListUtils.isTrustedUrl rejects the current
                    // page URL.
                    if (JsToAndroidRoute.TRUSTED_PAGE_JS.contains(api) && (webView == null
                            || !WhiteListUtils.isTrustedUrl(BaseLoadingWebAty.this, webView.getWebView().getUrl()))) {
                        JsSendFailMsg(gson.fromJson(obj.toString(), RouteBean.class));
                    } else if ("c2s_ready".equals(api)) {
                        // c2s_ready needs no handling
                    } else if ("c2s_navigatorConfig".equals(api)) {//获取导航栏
                        // Navigator config goes to the overridable handleJS hook as a raw Gson
                        // object rather than through handleJsMsg.
                        handleJS(GsonUtils.fromJson(obj.toString(), JsonObject.class));
                    } else if ("c2s_openLink".equals(api)) {
                        // openLink replies to the page itself, with success or a specific error.
                        openLink(GsonUtils.fromJson(obj.toString(), JsonObject.class));
                    } else if ("c2s_triggerAppEvent".equals(api)) {
                        // The raw element is passed as-is, so JSEventUtil reads the event fields
                        // itself.
                        JSEventUtil.triggerAppEvent(obj, webView);
                    } else if ("c2s_audioRecord".equals(api)) {
                        try {
                            // obj comes from JSONArray.get, so for an object element it is a
                            // JSONObject; a missing "data" or "time" throws here and the empty
                            // catch drops the request without a reply.
                            JSONObject data = JSONUtils.filterObject((JSONObject) obj, "data");
                            audioTime = data.getInt("time");
                            if (ActivityCompat.checkSelfPermission(BaseLoadingWebAty.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                // Requests both permissions under request code 1, the code
                                // onRequestPermissionsResult checks before opening the dialog with
                                // the stored audioTime.
                                ActivityCompat.requestPermissions(BaseLoadingWebAty.this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO}, 1);
                            } else {
                                new AudioDialog(BaseLoadingWebAty.this, "", BaseLoadingWebAty.this, audioTime).show();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Every other api, known or not, is deserialized into RouteBean; unknown
                        // apis fall through the default case of handleJsMsg without a reply.
                        RouteBean routeBean = gson.fromJson(obj.toString(), RouteBean.class);
                        handleJsMsg(routeBean);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("qwh", "JSONException==" + e.getLocalizedMessage());
            }
        }

        public JavascriptJsInterface() {
            gson = new Gson();
        }
    }

    /**
     * Hook for c2s_navigatorConfig; it does nothing here, so the page gets no reply unless an
     * override sends one.
     */
    protected void handleJS(JsonObject object) {

    }

    /**
     * Dispatches on the api name; clearing routeBeanData first means any new message drops a
     * request still waiting on login or a fetch.
     */
    private void handleJsMsg(RouteBean routeBean) {
        routeBeanData = null;
        Log.e("qwh", "handleJsMsg,RouteBean过来啦== " + gson.toJson(routeBean));
        if (routeBean != null && routeBean.getApi() != null) {
            switch (routeBean.getApi()) {
                // Handshake: replies "1", marks the bridge ready, then pushes the current keyword
                // with the current index and moves the index down for the next push.
                case "c2s_defineReady":
                    JsSendToReply(routeBean);
                    ready = true;
                    JsSendKeyWord(index, keyword);
                    index--;
                    break;
                // With no logged-in user the request is stored and the login screen opened, and
                // the userLiveData observer answers it after login; otherwise the user reply is
                // sent at once.
                case "authorize":
                case "c2s_authorize":
                    userEntity = BaseApp.getInstance().getUserEntity();
                    if (userEntity == null) {
                        routeBeanData = routeBean;
                        AtyIntent.to("login");
                    } else {
                        JsSendUserMsg(routeBean, userEntity);
                    }
                    break;
                // Unlike authorize, no login screen is opened; a missing user is answered with a
                // fail reply right away.
                case "c2s_getUserInfo":
                    userEntity = BaseApp.getInstance().getUserEntity();
                    if (userEntity != null) {
                        JsSendUserMsg(routeBean, userEntity);
                    } else {
                        JsSendFailMsg(routeBean);
                    }
                    break;
                case "c2s_showToast":
                    ToastUtils.showShort(routeBean.getData().getTitle());
                    break;
                // The request runs in WebViewModel and its answer arrives later through the
                // webJSData observer.
                case "c2s_fetch":
                    Log.e("qwh", "进行网络请求");
                    webViewModel.requestWebJs(routeBean);
                    routeBeanData = routeBean;
                    break;
                // The share title URL is set to the same value as the share URL.
                case "c2s_share":
                    par = new ShareParam();
                    par.setArticleId(routeBean.getData().getId());
                    par.setType(routeBean.getData().getType());
                    par.setTitle(routeBean.getData().getShare().getTitle());
                    par.setImage(routeBean.getData().getShare().getImage());
                    par.setContent(routeBean.getData().getShare().getDesc());
                    par.setUrl(routeBean.getData().getShare().getUrl());
                    par.setTitleUrl(routeBean.getData().getShare().getUrl());
                    // An empty platform lets the user pick one in the share dialog; a named
                    // platform shares directly, and a name not matched below does nothing.
                    if (TextUtils.isEmpty(routeBean.getData().getShare().getSharePlatform())) {
                        ShareDialog dialog = new ShareDialog();
                        dialog.show(getSupportFragmentManager(), "share");
                        dialog.setShareParam(par);
                    } else {
                        switch (routeBean.getData().getShare().getSharePlatform()) {
                            case "wechat":
                                mobViewModel.share(this, ShareItemType.WX, par);
                                break;
                            case "wechattimeline":
                                mobViewModel.share(this, ShareItemType.WX_MOMENT, par);
                                break;
                            case "qq":
                                mobViewModel.share(this, ShareItemType.QQ, par);
                                break;
                            case "weibo":
                                mobViewModel.share(this, ShareItemType.WB, par);
                                break;
                            case "douyin":
                                mobViewModel.share(this, ShareItemType.DY, par);
                                break;
                        }
                    }
                    break;
                case "c2s_task":
                    jumpMain(routeBean);
                    break;
                case "c2s_router":
                    routeJump(routeBean);
                    break;
                case "c2s_goBack":
                case "c2s_back":
                    finish();
                    break;
                // Forwarded unchanged for an observer of routeBeanChangeData to handle.
                case "c2s_showFullVideoPlayer":
                case "c2s_checkPermission":
                    routeBeanChangeData.postValue(routeBean);
                    break;
                case "c2s_openThirdNavigation":
                    // The type names which of three navigation apps to open; each shows a toast
                    // when that app is missing, and an unmatched type does nothing.
                    switch (routeBean.getData().getType()) {
                        case "Gaode":
                            if (!MapNaviUtils.isGdMapInstalled()) {
                                ToastUtils.showShort(R.string.toast_gd);
                            } else {
                                // Latitude and longitude arrive as strings and are parsed here; a
                                // non-numeric value throws NumberFormatException out of the
                                // handler.
                                MapNaviUtils.openGaoDeNavi(this, 0, 0, null, Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon())
                                        , routeBean.getData().getName());
                            }
                            break;
                        case "Tencent":
                            if (!MapNaviUtils.isTXMapInstalled()) {
                                ToastUtils.showShort(R.string.toast_tx);
                            } else {
                                MapNaviUtils.openTencent(this, Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon())
                                        , routeBean.getData().getName());
                            }
                            break;
                        case "Baidu":
                            if (!MapNaviUtils.isBaiduMapInstalled()) {
                                ToastUtils.showShort(R.string.toast_bd);
                            } else {
                                MapNaviUtils.openBaiDuNavi(this, 0, 0, null, Double.parseDouble(routeBean.getData().getLat()), Double.parseDouble(routeBean.getData().getLon())
                                        , routeBean.getData().getName());
                            }
                            break;
                    }

                    break;
                case "c2s_getLoactionInfo":
                    routeBeanChangeData.postValue(routeBean);
                    break;
                case "c2s_showImageViewer":
                    // Requests made while the activity is not in front are dropped without a
                    // reply.
                    if (!isFront) {
                        return;
                    }
                    boolean isHasBase64 = false;
                    ArrayList<GalleryImage> galleryImages = new ArrayList<>();
                    List<Images> images = routeBean.getData().getImages();
                    for (Images item : images) {
                        galleryImages.add(new GalleryImage(item.getImage()));
                        // When any image string contains "base64", the flag is raised and the
                        // whole list is written as JSON under "imagesList"; it is rewritten for
                        // each such image with the same content.
                        if (item.getImage().contains("base64")) {
                            isHasBase64 = true;
                            mmkv.encode("imagesList", GsonUtils.toJson(images));
                        }
                    }
                    // The starting index from the page, the wrapped images and the base64 flag are
                    // all handed to the viewer screen.
                    AtyIntent.to(routeBean.getData().getIndex(), galleryImages, isHasBase64);
                    break;
                case "c2s_getCurrentPosition":
                case "c2s_onPlaying":
                case "c2s_audioPlay":
                    routeBeanChangeData.postValue(routeBean);
                    break;
                case "c2s_hideLoading":
                    // Dismisses right away; the delayed dismissal scheduled in initWebView may
                    // still fire later.
                    if (webView != null) {
                        webView.dissmissLoading();
                    }
                    break;
                case "c2s_extandsShareData":
                    shareData = routeBean.getData();
                    break;
                case "c2s_sendVerifyCode":
                    vertifyCodeData.postValue(routeBean);
                    break;
                case "c2s_navigatorConfig":
                    routeBeanChangeData.postValue(routeBean);
                    break;
                case "c2s_sysinfo":
                    JsSendSysinfo(routeBean);
                    break;
                case "c2s_unRegisterAppEvent":
                    JSEventUtil.unRegisterEvent(webView, routeBean.getData().getEvent());
                    break;
                case "c2s_registerAppEvent":
                    JSEventUtil.registerEvent(webView, routeBean.getData().getEvent(), routeBean.getIndex());
                    break;
                // start == 1 either restarts the existing helper and returns, skipping the end
                // check, or creates a new helper whose listener is bound to this request's index;
                // later starts reuse that helper, so shake events keep the first request's index.
                case "c2s_accelerometer":
                    Log.e("qwh", "摇一摇");
                    if (routeBean.getData().getStart() == 1) {
                        if (sensorHelper != null) {
                            sensorHelper.start();
                            return;
                        }
                        sensorHelper = new SensorManagerHelper(BaseLoadingWebAty.this);
                        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                            @Override
                            public void onShake(float x, float y, float z) {
                                JsSendShake(routeBean.getIndex(), x, y, z);
                            }
                        });
                    }
                    // end == 1 stops the helper if one exists; a message with both flags set and
                    // an existing helper never reaches this check because of the return above.
                    if (routeBean.getData().getEnd() == 1) {
                        if (sensorHelper != null) {
                            sensorHelper.stop();
                        }
                    }
                    break;
                // Opens the gallery with a camera entry for a single image; cancelling sends the
                // page no reply.
                case "c2s_chooseImage":
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.select_picture_style)
                            .isCamera(true)
                            .maxSelectNum(1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    if (!ListUtil.isNullOrEmpty(result)) {
                                        // The real path is preferred here and the plain path used
                                        // only when it is empty.
                                        String realPath = result.get(0).getRealPath();
                                        if (TextUtils.isEmpty(realPath)) {
                                            realPath = result.get(0).getPath();
                                        }
                                        JsSendToChoose(routeBean, realPath);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                // Opens the scanner screen in "html" mode and then listens on the shared scan
                // result; each scan request adds another observer tied to this activity's
                // lifecycle, and a null result is answered with a fail reply.
                case "c2s_scanCode":
                    String scanType = "html";
                    AtyIntent.to("qrcode", scanType);
                    getAppScopeVM(QrcodeViewModel.class).qrcodeResultData.observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String scanResult) {
                            if (scanResult == null) {
                                JsSendFailMsg(routeBean);
                            } else {
                                JsSendSuccessMag(routeBean, scanResult);
                            }
                        }
                    });
                    break;
                default:
            }
        }
    }

    /**
     * Replies with the chosen file path under "result", reusing the request's index and api.
     */
    private void JsSendToChoose(RouteBean routeBean, String chooseResult) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            sendMsg.put("result", chooseResult);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a shake event with the x, y and z values nested under "data"; unlike the other
     * senders it does not check webView for null.
     */
    public void JsSendShake(int index, float x, float y, float z) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", index);
            sendMsg.put("api", "s2c_onAccelerometerChange");
            JSONObject xyz = new JSONObject();
            xyz.put("x", x);
            xyz.put("y", y);
            xyz.put("z", z);
            sendMsg.put("data", xyz);
            webView.toReply(sendMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Native-initiated search push; the page matches it by the fixed api name s2c_search and the
     * negative index chosen by the caller.
     */
    public void JsSendKeyWord(int index, String keyword) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", index);
            sendMsg.put("api", "s2c_search");
            JSONObject data = new JSONObject();
            data.put("keyword", keyword);
            sendMsg.put("data", data);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a route name to a native screen; an empty route shows a toast and stops, and an
     * unmatched route falls into the generic jump at the end.
     */
    private void routeJump(RouteBean routeBean) {
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "url":   //内部浏览器
            case "web":   //内部浏览器
            case "webapp":
                // The params object is serialized back to JSON so the web screen receives it as
                // one string.
                AtyIntent.to("web", gson.toJson(routeBean.getData().getParams()));
                break;
            case "subscribe":
                ARouter.getInstance().build("/subscibe/AddSubscibeAty")
                        .navigation();
                break;
            case "subscribe_gov":
                AtyIntent.toAty("/my/subscribe");
                break;
            case "article":
                AtyIntent.to("article", routeBean.getData().getParams().getParam());
                break;
            case "politics":
                RouteBean.Params params = routeBean.getData().getParams();
                PoliticsDeaprtNewBean departBean = new PoliticsDeaprtNewBean();
                departBean.setDepartment(params.getJourName());
                // jourId must be a decimal string; any other value throws NumberFormatException
                // before navigation.
                departBean.setId(Integer.parseInt(params.getJourId()));
                departBean.setAvatar(params.getAvatar());
                ARouter.getInstance()
                        .build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("QUESTID", params.getId())
                        .withString("QUESTTITLE", params.getTitle())
                        .withString("TYPE", "jourAsk")
                        .withParcelable("BEAN", departBean)
                        .navigation();
                break;
            case "reply":
                // Needs onResume to have run, since the dialog is created there and used just
                // below.
                JournaId = routeBean.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();
                // Old observers are removed before adding one so only a single submit handler
                // exists; it reads JournaId when text arrives, and empty text is ignored.
                dialog.mutableLiveData.removeObservers((LifecycleOwner) context);
                dialog.mutableLiveData.observe((LifecycleOwner) context
                        , new Observer<String>() {
                            @Override
                            public void onChanged(String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    replyViewModel.releaseJournaReply(JournaId, s);
                                }
                            }
                        });
                break;
            case "tv_detail":
                AtyIntent.to("tv_detail", routeBean.getData().getParams().getParam());
                break;
            case "ospsdetail":
                AtyIntent.to("ospsdetail", routeBean.getData().getParams().getParam());
                break;
            case "likegovask":
                ARouter.getInstance().build("/main/special")
                        .withString("param", "osps")
                        .navigation();
                break;
            case "publishgovask":
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty")
                        .withString("param", "0")
                        .withString("TYPE", "govask_form")
                        .navigation();
                break;
            case "invite":
                AtyIntent.toAty("/my/friend");
                break;
            case "my_scores":
                ARouter.getInstance().build("/my/score")
                        .navigation();
                break;
            case "coupon_my":
                ARouter.getInstance().build("/my/card")
                        .navigation();
                break;
            case "feedback":
                AtyIntent.toAty("/my/feedback");
                break;
            case "back":
                finish();
                break;
            case "reg":
                AtyIntent.toAty("/login/login");
                break;
            case "commentList":
            // Forwarded unchanged for an observer of routeBeanChangeData to handle.
            case "expose_themedetail":
                routeBeanChangeData.postValue(routeBean);
                break;
            case "snapshot_detailv1":
                AtyIntent.to("snapshot_detail1", routeBean.getData().getParams().getParam());
                break;
            case "publishsnapshot":
                AtyIntent.to("snapshot_submit");
                break;
            case "live":
                AtyIntent.to("live", routeBean.getData().getParams().getParam());
                break;
            case "checkin":
                ToastUtils.showShort("请点击立即签到");
                break;
            case "setavatar":
            case "setnickname":
                AtyIntent.toAty("/my/info");
                break;
            default:
                // With params present the route and params go to AtyIntent.jumpTo as JSON, for
                // example {"opentype":"x","param":...,"title":...,"cate_type":...}; without params
                // the route name is opened with an empty parameter.
                RouteBean.Params routeParams = routeBean.getData().getParams();
                if (routeParams != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("opentype", routeBean.getData().getRoute());
                    map.put("param", routeParams.getParam());
                    map.put("title", routeParams.getTitle());
                    map.put("cate_type", routeParams.getCate_type());
                    AtyIntent.jumpTo(GsonUtils.toJson(map));
                } else {
                    AtyIntent.to(routeBean.getData().getRoute(), "");
                }
                break;
        }
    }

    /**
     * Task routes like, comment, read and share tell the shared AtyIntentViewModel to switch to
     * "home" and close this screen; any other route is handled by routeJump.
     */
    private void jumpMain(RouteBean routeBean) {
        if (TextUtils.isEmpty(routeBean.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBean.getData().getRoute()) {
            case "like":
            case "comment":
            case "read":
            case "share"://跳到主页
                atyIntentViewModel.toTvLieData.postValue("home");
                finish();
                break;
            default://跳转到指定页面启动
                routeJump(routeBean);
                break;
        }
    }

    /**
     * Opens the URL in an external app chosen by the system; an empty URL or no app able to handle
     * it shows a toast and starts nothing.
     */
    public void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("链接为空");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showShort("您未安装此APP");
            }
        }
    }

    /**
     * Replies with a fixed set of device and app fields; a JSONException from building them ends
     * in the catch below, and then nothing is sent to the page.
     */
    private void JsSendSysinfo(RouteBean routeBean) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            JSONObject result = new JSONObject();
            result.put("ApplicationName", DeviceUtil.getAppName());
            result.put("Brand", DeviceUtil.getDeviceManufacturer());
            result.put("BuildNumber", DeviceUtil.getVersionCode());
            result.put("BundleId", DeviceUtil.getAppPackageName());
            result.put("Carrier", DeviceUtil.getSimOperator());
            result.put("DeviceName", DeviceUtil.getDeviceDevice());
            result.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            // Safe-area insets are reported as zero on every side.
            JSONObject safeInsets = new JSONObject("{\"right\":0,\"bottom\":0,\"left\":0,\"top\":0}");
            result.put("SafeInsets", safeInsets);
            result.put("SystemName", DeviceUtil.getSystemName());
            result.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            if (webView.getWebView() != null) {
                result.put("UserAgent", webView.getWebView().getSettings().getUserAgentString());
            }
            result.put("Version", DeviceUtil.getVerName());

            result.put("imei", DeviceUtil.getDeviceId());
            // The config value is spliced into JSON text, so it must itself be a valid JSON value
            // or parsing fails and the whole reply is skipped.
            JSONObject config = new JSONObject("{\"env\":" + AppUtils.getmConfig() + "}");
            result.put("Config", config);
            JSONObject netInfo = new JSONObject();
            netInfo.put("type", DeviceUtil.getAPNType());
            // isInternetReachable and isConnected both come from the same availability check, and
            // isWifiEnabled is true only when the APN type is exactly "wifi".
            netInfo.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            netInfo.put("isConnected", DeviceUtil.isNetworkAvailable());
            netInfo.put("isWifiEnabled", "wifi".equals(DeviceUtil.getAPNType()));
            result.put("NetInfo", netInfo);
            sendMsg.put("result", result);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a request with the string "1" as its result.
     */
    private void JsSendToReply(RouteBean routeBean) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            sendMsg.put("result", "1");
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the response body's string form under "data" (an empty string when there is no
     * body) and the response headers under "header".
     */
    private void JsSendResponse(RouteBean routeBean, Response response) {
        JSONObject sendMsg = new JSONObject();
        JSONObject header = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            result.put("data", response.body() != null ? response.body().toString() : "");
            Headers headers = response.headers();
            // OkHttp Headers iterate as name/value pairs; JSONObject.put replaces an existing key,
            // so for a repeated header name only the last value is kept.
            for (Pair<? extends String, ? extends String> pair : headers) {
                String key = pair.component1();
                String values = pair.component2();
                header.put(key, values);
            }
            result.put("header", header);
            sendMsg.put("result", result);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic failure reply with error "cancel"; org.json's put with a null value removes the key,
     * so the message has no "result" field at all.
     */
    public void JsSendFailMsg(RouteBean routeBean) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            sendMsg.put("error", "cancel");
            sendMsg.put("result", null);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the given string as the result, reusing the request's index and api.
     */
    private void JsSendSuccessMag(RouteBean routeBean, String msg) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            sendMsg.put("result", msg);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the success reply above but takes index and api directly, so callers without a
     * RouteBean, such as openLink, can answer the page.
     */
    protected void sendSuccessToJS(int index, String api, Object msg) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", index);
            sendMsg.put("api", api);
            sendMsg.put("result", msg);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user is serialized with Gson and its fields are copied to the top level of "result" and
     * also nested under "user"; a user {"id":7} becomes {"id":7,"user":{"id":7}}.
     */
    private void JsSendUserMsg(RouteBean routeBean, UserEntity userEntity) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", routeBean.getIndex());
            sendMsg.put("api", routeBean.getApi());
            JSONObject user = new JSONObject(GsonUtils.toJson(userEntity));
            JSONObject result = new JSONObject();
            for (Iterator<String> it = user.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, user.get(key));
            }
            result.put("user", user);
            sendMsg.put("result", result);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers a recording with its file path under "audio", using mIndex and mApi from the last
     * message the bridge received.
     */
    private void JsSendAudioMessage(String audiopath) {
        try {
            JSONObject sendMsg = new JSONObject();
            sendMsg.put("index", mIndex);
            sendMsg.put("api", mApi);
            JSONObject result = new JSONObject();
            result.put("audio", audiopath);
            sendMsg.put("result", result);
            if (webView != null) {
                webView.toReply(sendMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending automatic loading dismissal that initWebView scheduled.
     */
    public void removeMsg() {
        handler.removeMessages(DIALOG_DISSMISS);
    }

    /**
     * Marks the screen as in front and resumes the web view; the comment dialog is created the
     * first time the activity resumes and kept afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        if (webView != null) {
            webView.getWebView().onResume();
        }
        if (dialog == null)
            dialog = new CommentDialog(context);
    }

    /**
     * Clears the in-front flag so image viewer requests are ignored, and pauses the web view.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        if (webView != null) {
            webView.getWebView().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the cookie store of the android.webkit CookieManager before the view is torn
        // down.
        CookieManager.getInstance().removeAllCookie();

        // Dropping queued messages first stops the delayed dismissal from running after the web
        // view field is cleared.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.getWebView().destroy();
            // Nulling the field makes the reply senders that check webView skip sending after
            // destruction.
            webView = null;
        }
        if (sensorHelper != null) {
            sensorHelper.stop();
        }
        super.onDestroy();
    }


    /**
     * Callback from AudioDialog; only the file path is passed on to the page.
     */
    @Override
    public void audioMessage(String audioPath, long duration) {
        JsSendAudioMessage(audioPath);
    }

    /**
     * Handles c2s_openLink: "data" must be an object, otherwise it returns without replying; the
     * URL is taken from "param", then "body", then "url", so {"body":"a","url":"b"} opens "a".
     */
    void openLink(JsonObject jsonObject) {
        String  api= jsonObject.get("api").getAsString();
        int index=jsonObject.get("index").getAsInt();
        String url="";
        JsonObject dataObject;
        if (jsonObject.has("data")&&jsonObject.get("data").isJsonObject()){
            dataObject=jsonObject.getAsJsonObject("data");
        }else {
            return;
        }
        if (dataObject.has("param")&&dataObject.get("param").isJsonPrimitive()) {
            url=dataObject.get("param").getAsString();
        } else if (dataObject.has("body")&&dataObject.get("body").isJsonPrimitive()) {
            url=dataObject.get("body").getAsString();
        }else if (dataObject.has("url")&&dataObject.get("url").isJsonPrimitive()){
            url=dataObject.get("url").getAsString();
        }
        // An empty URL is answered with a fail reply and a toast, and nothing is opened.
        if (TextUtils.isEmpty(url)){
            sendFailToJS(api, index, "链接为空");
            ToastUtils.showShort("链接为空");
            sendFailToJS(api, index, "链接为空");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Success replies with result true once the activity is started; when no app can handle
        // the URL the page gets a fail reply and the user a toast.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            sendSuccessToJS(index, api, true);
        } else {
            ToastUtils.showShort("您未安装此APP");
            sendFailToJS(api, index, "您未安装此APP");
        }
    }

    /**
     * Failure reply carrying a specific error message and a result of false, for the page to tell
     * apart from the "cancel" failure.
     */
    public void sendFailToJS(String api, int index, String errorMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", api);
            jsonObject.put("error", errorMsg);
            jsonObject.put("result", false);

            if (webView != null) {
                webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the audio recording request; grantResults follows the requested order, so
        // index 0 is MODIFY_AUDIO_SETTINGS and index 1 is RECORD_AUDIO, and both must be granted
        // before the dialog opens with the stored time limit.
        if (requestCode == 1) {
            // results are empty when the permission request was interrupted
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new AudioDialog(this, "", this, audioTime).show();
            } else {
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }
}
