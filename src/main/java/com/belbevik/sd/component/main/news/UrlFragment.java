/*
 * Hosts a web page in an X5-based loading web view and serves as the native side of a JavaScript
 * bridge. Pages call postMessage on the object registered as "ReactNativeWebView". Each message is
 * parsed, checked against a trusted-URL list when its API is a sensitive one, and dispatched on
 * the UI thread by its "api" string. Replies go back through myWebView.toReply as JSON that echoes
 * the request's "index" and "api", so the page can match each answer to its call. Many answers
 * arrive later through LiveData observers, activity results or permission results, so fields such
 * as routeBeanData, uploadFiles, mIndex and mApi hold the request until it is answered.
 */
package com.belbevik.sd.component.main.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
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
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.politics.AudioDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.QrcodeViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Registered with ARouter under "/main/openurl". It implements AudioDialog.SendAudioMessage so
 * that a finished recording returns through audioMessage and is sent to the page.
 */
@Route(path = "/main/openurl")
public class UrlFragment extends BaseFragment implements AudioDialog.SendAudioMessage {

    /**
     * Request code shared by the single-file and multi-file system chooser paths; onActivityResult
     * only delivers data for this code.
     */
    private static final int CHOOSE_IMAGE = 100;
    /**
     * The only message type the handler acts on. initWebView posts it 3000 ms after setup, so the
     * loading indicator closes even if the page never sends c2s_hideLoading.
     */
    private static final int DIALOG_DISSMISS=1;

    /**
     * Also reassigned by setMyWebView and set to null in onDestroy. For that reason most reply
     * helpers check it for null before calling toReply.
     */
    @BindView(R2.id.myWebView)
    LoadingX5WebView myWebView;


    /**
     * Pending single-Uri callback from the web view's file chooser. It is answered once in
     * onActivityResult and then set to null, so it is never invoked a second time.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending multi-Uri callback, shared by the system chooser path and the PictureSelector path.
     * Whichever result arrives first uses it and sets it to null.
     */
    private ValueCallback<Uri[]> uploadFiles;

    WebViewModel webViewModel;
    FontSizeViewModel fontSizeViewModel;
    /**
     * Read only in resetParentTitleBar, which does nothing while this flag is false.
     */
    boolean ifHashParentTitle=false;
    /**
     * Title the parent bar showed before any navigation. It is restored whenever the web view has
     * no back history.
     */
    String mFirstTitle="";
    TitleBar mParentTitleBar;
    CommentDialog dialog;
    protected MMKV mmkv;
    /**
     * Last user read from BaseApp by the authorize or getUserInfo branches.
     */
    public UserEntity userEntity;

    /**
     * 选择图片回调
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        // Turns each picked item into a Uri, using getPath first and getRealPath when the path is
        // empty. For example, three picks give a three-element array in pick order. A null or
        // empty list sends nothing and leaves the callback pending.
        @Override
        public void onResult(List<LocalMedia> result) {
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] images = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String picPath = result.get(i).getPath();
                    if (TextUtils.isEmpty(picPath)) {
                        picPath = result.get(i).getRealPath();
                    }
                    Uri uri = Uri.parse(picPath);
                    images[i] = uri;
                }
                // The web view expects exactly one answer per chooser request, so the callback is
                // cleared right after it is used.
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(images);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            // A null value tells the web view the pick was cancelled, which lets the page open the
            // chooser again later.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };

    /**
     * Acts only on DIALOG_DISSMISS, which hides the web view's loading state. Every other message
     * type is ignored.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(DIALOG_DISSMISS==msg.what){
                myWebView.dissmissLoading();
            }
        }
    };
    /**
     * Set when the page sends c2s_defineReady. The search keyword is pushed at that moment.
     */
    public boolean ready=false;
    /**
     * Index used for native-initiated s2c_search pushes. It starts at -100 and drops by one after
     * each push, so the first push uses -100 and the next uses -101.
     */
    public int index=-100;
    /**
     * URL passed to loadWithUrl in loadInitData.
     */
    String params;
    /**
     * Text pushed to the page as data.keyword in the s2c_search message sent after
     * c2s_defineReady.
     */
    public String keyword;
    /**
     * Created in the JavascriptJsInterface constructor, so it exists only after initWebView has
     * run. handleJsMsg and routeJump both depend on it.
     */
    public Gson gson;
    private AtyIntentViewModel atyIntentViewModel;
    MobViewModel mobViewModel;
    /**
     * Share parameters from the last c2s_share. The share-result observer reads its article id and
     * type to request a score.
     */
    private ShareParam par;
    private JourReplyViewModel replyViewModel;
    /**
     * Request waiting for a later answer: an authorize call parked until login, or the most recent
     * fetch. Every call to handleJsMsg clears it first.
     */
    protected RouteBean routeBeanData;
    /**
     * Extra share data the page supplies through c2s_extandsShareData.
     */
    protected RouteBean.Data shareData;
    /**
     * Recording length taken from c2s_audioRecord. It is kept so the AudioDialog can still be
     * opened with this value after the permission result comes back.
     */
    private int audioTime;
    private String JournaId="";
    /**
     * Set to true in onResume. c2s_showImageViewer is ignored while it is false.
     */
    private boolean isFront=false;


    /**
     * Created on the first c2s_accelerometer start request and reused by later ones. onDestroy
     * stops it.
     */
    SensorManagerHelper sensorHelper;
    /**
     * Messages this class forwards without answering them: navigation config, full-screen video,
     * audio play and progress, location info, and the commentList and expose_themedetail routes.
     * Observers elsewhere handle them.
     */
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();
    /**
     * Receives c2s_sendVerifyCode requests so that an outside observer can handle and answer them.
     */
    public final UnPeekLiveData<RouteBean> vertifyCodeData = new UnPeekLiveData<>();


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_url;
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * setMyWebView must run before resetParentTitleBar, because the latter observes LiveData on
     * myWebView. mmkv is only used later, when an image-viewer message arrives.
     */
    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        setMyWebView(myWebView);
        resetParentTitleBar();
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Looks up the parent fragment's title bar by id and records its current middle text, then
     * keeps the bar in step with web navigation. If any link is missing (flag off, no parent, no
     * parent view, no bar), the setup is skipped without error.
     */
    private void resetParentTitleBar() {
        if(ifHashParentTitle){
            Fragment father = getParentFragment();
            if(father!=null){
                View parentView = father.getView();
                if(parentView!=null){
                    mParentTitleBar = parentView.findViewById(R.id.titleBar);
                    if(mParentTitleBar!=null){
                        TextView midText = mParentTitleBar.findViewById(R.id.txt_middle_title);
                        mFirstTitle = midText.getText().toString();
                        // A page title replaces the bar text only while the web view has back
                        // history. At the root page the original title comes back. For example,
                        // opening a second page shows its own title, and going back to the first
                        // page shows mFirstTitle again.
                        myWebView.titleData.observe(this, new Observer<String>() {
                            @Override
                            public void onChanged(String s) {
                                if(myWebView.getWebView().canGoBack()){
                                    mParentTitleBar.setMiddleTitle(s);
                                }else{
                                    mParentTitleBar.setMiddleTitle(mFirstTitle);
                                }
                            }
                        });

                        // goNext controls the back arrow. When true, the arrow is shown and wired
                        // to web-history goBack; when false, it is hidden. Each true emission
                        // installs a new click listener in place of the old one.
                        myWebView.goNext.observe(this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean aBoolean) {
                                View img_back = mParentTitleBar.findViewById(R.id.img_back);
                                if(aBoolean){
                                    img_back.setVisibility(View.VISIBLE);
                                    img_back.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        protected void onNoDoubleClick(View v) {
                                            myWebView.getWebView().goBack();
                                        }
                                    });
                                }else{
                                    img_back.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Loads the URL, then installs the listener that serves the page's three kinds of file-input
     * request.
     */
    @Override
    protected void loadInitData() {
        super.loadInitData();
        myWebView.loadWithUrl(params);

        myWebView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> fileCallback) {
                uploadFile = fileCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> filesCallback) {
                uploadFiles = filesCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @SuppressLint("NewApi")
            @Override
            public void onChoose(ValueCallback<Uri[]> filesCallback, boolean fromCamera, String acceptType) {

                uploadFiles = filesCallback;

                PictureSelector selector = PictureSelector.create(UrlFragment.this.getActivity());
                if (fromCamera) {
                    // A null acceptType is treated as a photo request when the camera is used.
                    selector.openCamera(acceptType != null && acceptType.contains("video") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                            .theme(R.style.select_picture_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else {

                    if (acceptType.contains("image")) {
                        selector.openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)//最大图片选择
                                .theme(R.style.select_picture_style)
                                .isPreviewImage(false)//不预览图片
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else if (acceptType.contains("audio")) {
                        selector.openGallery(PictureMimeType.ofAudio())
                                .maxSelectNum(1)//最大 文件选择数
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)//不预览视频
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else if (acceptType.contains("video")) {
                        selector.openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)//最大 文件选择数
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)//不预览视频
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else {
                        selector.openGallery(PictureMimeType.ofAll())
                                .maxSelectNum(9)//最大 文件选择数
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)//不预览视频
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }
                }
            }
        });

    }

    /**
     * Only RESULT_OK answers for CHOOSE_IMAGE deliver data. On API 21 and later the array callback
     * is used and uploadFile is left untouched; on earlier versions the single callback is used. A
     * missing Intent gives a null Uri. RESULT_CANCELED answers both pending callbacks with null,
     * whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadFiles != null) {
                        Uri results = data == null ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{results});
                        uploadFiles = null;
                    }
                } else if (uploadFile != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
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
     * Loading is stopped when the fragment is hidden. Showing it again does not reload the page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            myWebView.getWebView().stopLoading();//切后台和隐藏的时候停止加载
        }
    }

    /**
     * Any page load still in progress stops when the fragment pauses. onResume resumes the web
     * view but does not reload the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        myWebView.getWebView().stopLoading();//切后台和隐藏的时候停止加载
    }

    /**
     * Each call swaps in a web view and repeats the whole bridge setup. It therefore registers the
     * observers again and schedules another loading timeout.
     */
    public void setMyWebView(LoadingX5WebView webView){
        myWebView = webView;
        initWebView();
    }

    /**
     * Setup steps in order: the loading timeout, the JS bridge (whose constructor also creates
     * gson), font size, share scoring, login completion, fetch responses and comment results.
     * Pages reach the bridge as window.ReactNativeWebView.postMessage.
     */
    private void initWebView() {
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS,3000);
        JavascriptJsInterface jji = new JavascriptJsInterface();
        myWebView.getWebView().addJavascriptInterface(jji, "ReactNativeWebView");
        atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        fontSizeViewModel.sizeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                myWebView.setTextSize(integer);
            }
        });

        // This is a static call, so it turns off remote debugging for every X5 web view in the
        // process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        //分享
        mobViewModel = getAtyScopeVM(MobViewModel.class);
        CommonBaseViewModel commonViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // A share result string names the platform. When it is non-empty and a share was started
        // here, the score request is sent with the lowercased value; for example, "Abc" is sent as
        // "abc".
        mobViewModel.shareLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String val) {
                if (TextUtils.isEmpty(val)) {
                    return;
                }
                if (par != null) {
                    commonViewModel.countShareScore(par.getArticleId(), par.getType(), val.toLowerCase());
                }
            }
        });
        // Reads the "score.score" path with a default of 0. A toast appears only for a positive
        // score: 5 shows a five-point message, while 0 or a missing value shows nothing.
        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    int score = JSONUtils.filterInt(jsonObject.toString(), "score.score", 0);
                    if (score > 0)
                        ToastUtils.showShort("恭喜您获得" + score + "个积分");
                }
            }
        });

        AppUserViewModel userViewModel = getAppScopeVM(AppUserViewModel.class);
        // Completes an authorize request parked in routeBeanData. A non-null user answers it and
        // clears the field. A null user sends a failure reply but keeps the request, so a later
        // login can still answer it.
        userViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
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
        // Each key is a fetch request and its value is the Retrofit response. isSuccessful (a 2xx
        // status) sends the body and headers to the page; any other status sends the generic
        // "cancel" failure.
        webViewModel.webJSData.observe(this, new Observer<ArrayMap<RouteBean, Response>>() {
            @Override
            public void onChanged(ArrayMap<RouteBean, Response> map) {
                Response response;
                for (RouteBean msg : map.keySet()) {
                    response = map.get(msg);
                    if (response.isSuccessful()) {
                        JsSendResponse(msg, response);
                    } else {
                        JsSendFailMsg(msg);
                    }
                }
            }
        });

        replyViewModel = getAtyScopeVM(JourReplyViewModel.class);

        // The server's message from posting a reply is shown as a toast, and the reply dialog is
        // closed.
        replyViewModel.mCommentData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String bean) {
                ToastUtils.showShort(bean);
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the raw c2s_navigatorConfig message from postMessage. The body here is empty, so
     * that API has no effect unless a subclass overrides this method.
     */
    protected void handleJS(JsonObject bean){

    }

    /**
     * Dispatches one parsed bridge message by its api. Each branch answers at once through
     * toReply, starts work that answers later, or forwards the message to LiveData. routeBeanData
     * is cleared first so an earlier pending request cannot be answered by a later event. Only the
     * fetch branch and the logged-out authorize branch set it again.
     */
    private void handleJsMsg(RouteBean routeBeanParam) {
        this.routeBeanData = null;
        Log.e("qwh", "handleJsMsg,RouteBean过来啦== " + gson.toJson(routeBeanParam));
        if (routeBeanParam == null || routeBeanParam.getApi() == null)
            return;
        String api = routeBeanParam.getApi();
        switch (api) {
            // Handshake: acknowledges with result "1", marks the page ready, pushes the current
            // keyword at the countdown index, then lowers the index.
            case "c2s_defineReady":
                JsSendToReply(routeBeanParam);
                ready=true;
                JsSendKeyWord(index,keyword);
                index--;
                break;

            // Opens the QR screen and answers with the scanned text, or with a failure when the
            // result is null. Each call adds another observer on the app-scoped result, tied to
            // this fragment's lifecycle.
            case "c2s_scanCode":
                AtyIntent.to("qrcode", "html");
                getAppScopeVM(QrcodeViewModel.class).qrcodeResultData.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (s == null) {
                            JsSendFailMsg(routeBeanParam);
                        } else {
                            JsSendSuccessMag(routeBeanParam, s);
                        }
                    }
                });
                break;
            // When start is 1, an existing helper is restarted and the method returns at once.
            // Otherwise a new helper is created whose shakes are sent with this request's index.
            // When end is 1, the helper is stopped. For example, {start:1,end:1} with an existing
            // helper only restarts it, because of the early return.
            case "c2s_accelerometer":
                Log.e("qwh","摇一摇");
                if (routeBeanParam.getData().getStart() == 1) {
                    /*监听手机摇动*/
                    if(sensorHelper!=null){
                        sensorHelper.start();
                        return;
                    }else{
                        sensorHelper = new SensorManagerHelper(getContext());
                        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                            @Override
                            public void onShake(float x, float y, float z) {

                                JsSendShake(routeBeanParam.getIndex(),x,y,z);
                            }
                        });
                    }
                }
                if (routeBeanParam.getData().getEnd() == 1) {
                    if(sensorHelper!=null)
                        sensorHelper.stop();//停止检测
                }
                break;
            // With no logged-in user, the request is parked and the login screen opens. The
            // userLiveData observer answers it once a user arrives.
            case "authorize":
            case "c2s_authorize":
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity == null) {
                    this.routeBeanData = routeBeanParam;
                    AtyIntent.to("login");
                } else {
                    JsSendUserMsg(routeBeanParam, userEntity);
                }
                break;
            case "c2s_sendVerifyCode":
                vertifyCodeData.postValue(routeBeanParam);
                break;
            case "c2s_navigatorConfig":
            case "c2s_showFullVideoPlayer":
            case "c2s_audioPlay":
            case "c2s_onPlaying":
            case "c2s_getLoactionInfo":
                routeBeanChangeData.postValue(routeBeanParam);
                break;
            case "c2s_showToast":
                ToastUtils.showShort(routeBeanParam.getData().getTitle());
                break;
            // Every image goes to the viewer as a GalleryImage. If any image string contains
            // "base64", the whole list is also stored in MMKV under "imagesList" and the flag
            // tells the viewer to read it. A list of plain URLs stores nothing.
            case "c2s_showImageViewer":
                if(!isFront){
                    return;
                }
                ArrayList<GalleryImage> urls = new ArrayList<>();
                boolean base64=false;
                List<Images> imagesList = routeBeanParam.getData().getImages();
                for (Images images : imagesList) {
                    urls.add(new GalleryImage(images.getImage()));
                    if (images.getImage().contains("base64")) {
                        mmkv.encode("imagesList", GsonUtils.toJson(imagesList));
                        base64 = true;
                    }
                }
                AtyIntent.to(routeBeanParam.getData().getIndex(), urls, base64);
                break;
            // Answered at once from the last known location.
            case "c2s_getCurrentPosition":
                SendLocationMessage(routeBeanParam);
                break;
            case "c2s_hideLoading":
                // This null check covers messages that arrive after onDestroy has set the web view
                // to null.
                if(myWebView!=null){//--防止退出后
                    myWebView.dissmissLoading();
                }
                break;
            // For "camera" or "location": if the permission is already granted, true is sent at
            // once. Otherwise only the system request is made (request codes 110 and 1), and no
            // reply is sent from here. Any other permission name gets no reply.
            case "c2s_checkPermission":
                //权限授权
                String permission = routeBeanParam.getData().getPermission();
                if ("camera".equals(permission)) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 110);
                    } else {
                        sendSuccessToJS(routeBeanParam.getIndex(), routeBeanParam.getApi(), true);
                    }
                } else if ("location".equals(permission)) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    } else {
                        sendSuccessToJS(routeBeanParam.getIndex(), routeBeanParam.getApi(), true);
                    }
                }
                break;

            case "c2s_sysinfo":
                JsSendSysinfo(routeBeanParam);
                break;
            // webViewModel performs the request, and the webJSData observer later sends the
            // response or failure to the page.
            case "c2s_fetch":
                Log.e("qwh", "进行网络请求");
                webViewModel.requestWebJs(routeBeanParam);
                routeBeanData = routeBeanParam;
                break;
            case "c2s_extandsShareData":
                shareData = routeBeanParam.getData();
                break;
            // Both names close the host activity instead of navigating the web history.
            case "c2s_back":
            case "c2s_goBack":
                getActivity().finish();
                break;
            // Builds share parameters from data.share, using the share URL as both the url and the
            // title url. With no platform key, a ShareDialog lets the user choose. A known key
            // shares directly through mobViewModel; an unknown key does nothing. par is kept so
            // the share result can be scored.
            case "c2s_share":
                this.par = new ShareParam();
                par.setArticleId(routeBeanParam.getData().getId());
                par.setType(routeBeanParam.getData().getType());
                par.setTitle(routeBeanParam.getData().getShare().getTitle());
                par.setImage(routeBeanParam.getData().getShare().getImage());
                par.setContent(routeBeanParam.getData().getShare().getDesc());
                par.setUrl(routeBeanParam.getData().getShare().getUrl());
                par.setTitleUrl(routeBeanParam.getData().getShare().getUrl());
                if (TextUtils.isEmpty(routeBeanParam.getData().getShare().getSharePlatform())) {
                    ShareDialog dialog = new ShareDialog();
                    dialog.show(getParentFragmentManager(), "share");
                    dialog.setShareParam(par);
                } else {
                    switch (routeBeanParam.getData().getShare().getSharePlatform()) {
                        case "wechat":
                            mobViewModel.share(getActivity(), ShareItemType.WX, par);
                            break;
                        case "wechattimeline":
                            mobViewModel.share(getActivity(), ShareItemType.WX_MOMENT, par);
                            break;
                        case "qq":
                            mobViewModel.share(getActivity(), ShareItemType.QQ, par);
                            break;
                        case "weibo":
                            mobViewModel.share(getActivity(), ShareItemType.WB, par);
                            break;
                        case "douyin":
                            mobViewModel.share(getActivity(),ShareItemType.DY,par);
                            break;
                    }
                }
                break;
            // The event is registered with this request's index, so later triggers can reach the
            // caller that registered it.
            case "c2s_registerAppEvent":
                JSEventUtil.registerEvent(myWebView, routeBeanParam.getData().getEvent(), routeBeanParam.getIndex());
                break;
            case "c2s_unRegisterAppEvent":
                JSEventUtil.unRegisterEvent(myWebView, routeBeanParam.getData().getEvent());
                break;
            case "c2s_task":
                jumpMain(routeBeanParam);
                break;
            // Unlike authorize, this never opens login. It sends the failure reply at once when
            // there is no user.
            case "c2s_getUserInfo":
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity != null)
                    JsSendUserMsg(routeBeanParam, userEntity);
                else
                    JsSendFailMsg(routeBeanParam);
                break;
            // Picks a single image, with the camera offered inside the gallery. getRealPath is
            // tried first and getPath is the fallback, the reverse of resultCallbackListener. A
            // cancel sends nothing to the page.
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
                                    String absPath = result.get(0).getRealPath();
                                    if(TextUtils.isEmpty(absPath)){
                                        absPath = result.get(0).getPath();
                                    }
                                    JsSendToChoose(routeBeanParam,absPath);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case "c2s_router":
                routeJump(routeBeanParam);
                break;

            // lat and lon arrive as strings and are parsed to doubles. The type picks one of three
            // map apps; if the chosen app is not installed, a toast is shown instead. An unknown
            // type does nothing.
            case "c2s_openThirdNavigation":
                String type = routeBeanParam.getData().getType();
                switch (type) {
                    case "Tencent":
                        if (MapNaviUtils.isTXMapInstalled()) {
                            MapNaviUtils.openTencent(getActivity(), Double.parseDouble(routeBeanParam.getData().getLat()), Double.parseDouble(routeBeanParam.getData().getLon()), routeBeanParam.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_tx);
                        }
                        break;
                    case "Gaode":
                        if (MapNaviUtils.isGdMapInstalled()) {
                            MapNaviUtils.openGaoDeNavi(getActivity(), 0, 0, null, Double.parseDouble(routeBeanParam.getData().getLat()), Double.parseDouble(routeBeanParam.getData().getLon()), routeBeanParam.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_gd);
                        }
                        break;
                    case "Baidu":
                        if (MapNaviUtils.isBaiduMapInstalled()) {
                            MapNaviUtils.openBaiDuNavi(getActivity(), 0, 0, null, Double.parseDouble(routeBeanParam.getData().getLat()), Double.parseDouble(routeBeanParam.getData().getLon()), routeBeanParam.getData().getName());
                        } else {
                            ToastUtils.showShort(R.string.toast_bd);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Answers c2s_chooseImage with the chosen file path as a plain-string result.
     */
    private void JsSendToChoose(RouteBean params,String path){
        try {
            JSONObject jo = new JSONObject();
            jo.put("index",params.getIndex());
            jo.put("api",params.getApi());
            jo.put("result",path);
            if(myWebView!=null){
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shake push under api s2c_onAccelerometerChange, using the index of the request that turned
     * the sensor on, with data {x, y, z}.
     */
    public void JsSendShake(int index,float x,float y,float z){
        try {
            JSONObject jo = new JSONObject();
            jo.put("index",index);
            jo.put("api","s2c_onAccelerometerChange");
            JSONObject data = new JSONObject();
            data.put("x",x);
            data.put("y",y);
            data.put("z",z);
            jo.put("data",data);
            myWebView.toReply(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Native-initiated search push with data.keyword. The caller supplies the index from the
     * countdown counter.
     */
    public void JsSendKeyWord(int index,String keyword){
        try {
            JSONObject jo = new JSONObject();
            jo.put("index",index);
            jo.put("api","s2c_search");
            JSONObject data = new JSONObject();
            data.put("keyword",keyword);
            jo.put("data",data);
            if(myWebView!=null){
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a route name to a native screen through AtyIntent or ARouter. An empty route shows a
     * toast and stops. In the default branch, a route without params opens with an empty
     * parameter; a route with params is packed into JSON for AtyIntent.jumpTo.
     */
    private void routeJump(RouteBean params) {

        if (TextUtils.isEmpty(params.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (params.getData().getRoute()) {
            case "article":
                AtyIntent.to("article", params.getData().getParams().getParam());
                break;
            case "publishsnapshot":
                AtyIntent.to("snapshot_submit");
                break;
            case "snapshot_detailv1":
                //有params
                AtyIntent.to("snapshot_detail1", params.getData().getParams().getParam());
                break;
            case "live":
                AtyIntent.to("live", params.getData().getParams().getParam());
                break;
            // "url", "web" and "webapp" all open the web screen with the full params object
            // serialized by gson.
            case "url":
                AtyIntent.to("web", gson.toJson(params.getData().getParams()));
                break;
            case "invite":
                AtyIntent.toAty("/my/friend");
                break;
            case "web":
                AtyIntent.to("web", gson.toJson(params.getData().getParams()));
                break;
            // jourId must be a decimal integer string, because Integer.parseInt throws on any
            // other text.
            case "politics":
                RouteBean.Params param = params.getData().getParams();
                PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
                bean.setDepartment(param.getJourName());
                bean.setId(Integer.parseInt(param.getJourId()));
                bean.setAvatar(param.getAvatar());
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("QUESTID", param.getId()).withString("QUESTTITLE", param.getTitle()).withString("TYPE", "jourAsk").withParcelable(("BEAN"), bean).navigation();
                break;
            case "likegovask":
                //点赞过该帖子的人
                ARouter.getInstance().build("/main/special").withString("param", "osps").navigation();
                break;
            case "publishgovask":
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty").withString("param", "0").withString("TYPE", "govask_form").navigation();
                break;
            case "subscribe":
                ARouter.getInstance().build("/subscibe/AddSubscibeAty").navigation();
                break;

            case "my_scores":
                ARouter.getInstance().build("/my/score").navigation();
                break;

            case "ospsdetail":
                AtyIntent.to("ospsdetail", params.getData().getParams().getParam());
                break;
            case "tv_detail":
                AtyIntent.to("tv_detail", params.getData().getParams().getParam());
                break;
            case "commentList":
            case "expose_themedetail":
                routeBeanChangeData.postValue(params);
                break;
            // Stores the target id and shows the CommentDialog created in onResume. Older
            // observers on its LiveData are removed before a new one is added, so each text is
            // posted once. The host context is cast to LifecycleOwner, so it must be one. Only
            // non-empty text is sent to replyViewModel.
            case "reply":
                JournaId=params.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();
                dialog.mutableLiveData.removeObservers((LifecycleOwner) getContext());
                dialog.mutableLiveData.observe((LifecycleOwner) getContext(), new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if(!TextUtils.isEmpty(s)){
                            replyViewModel.releaseJournaReply(JournaId,s);
                        }
                    }
                });
                break;
            case "webapp": {
                //对应跳html的页面
                AtyIntent.to("web", gson.toJson(params.getData().getParams()));
                break;
            }
            case "back":
                getActivity().finish();
                break;
            case "reg":
                AtyIntent.toAty("/login/login");
                break;
            case "setavatar":
            case "setnickname":
                AtyIntent.toAty("/my/info");
                break;
            case "coupon_my":
                ARouter.getInstance().build("/my/commonAty").withString("param", "/my/card").navigation();
                break;

            case "subscribe_gov":
                AtyIntent.toAty("/my/subscribe");
                break;

            case "feedback":
                AtyIntent.toAty("/my/feedback");
                break;
            case "checkin":
                ToastUtils.showShort("请点击立即签到");
                break;
            // For example, route "foo" with params param "7" and title "T" becomes
            // {"opentype":"foo","param":"7","title":"T","cate_type":...} and is passed to
            // AtyIntent.jumpTo.
            default:
                if (params.getData().getParams() == null) {
                    AtyIntent.to(params.getData().getRoute(), "");
                    return;
                }
                Map map = new HashMap();
                map.put("opentype", params.getData().getRoute());
                map.put("param", params.getData().getParams().getParam());
                map.put("title", params.getData().getParams().getTitle());
                map.put("cate_type", params.getData().getParams().getCate_type());
                AtyIntent.jumpTo(GsonUtils.toJson(map));
                break;
        }
    }

    /**
     * The four task routes like, read, share and comment post "home" to the app-scoped intent
     * model and close this activity. Any other route falls through to routeJump.
     */
    private void jumpMain(RouteBean params) {
        if (TextUtils.isEmpty(params.getData().getRoute())) {
            ToastUtils.showShort("route为空");
            return;
        }
        switch (params.getData().getRoute()) {
            case "like":
            case "read":
            case "share":
            case "comment":
                //回到首页
                atyIntentViewModel.toTvLieData.postValue("home");
                getActivity().finish();
                break;
            default:
                routeJump(params);
                break;
        }
    }

    /**
     * resolveActivity checks that some app can handle the VIEW intent before starting it. Without
     * that check, startActivity would throw; instead a toast is shown.
     */
    public void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("链接为空");
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else
            ToastUtils.showShort("您未安装此APP");
    }

    private void JsSendSysinfo(RouteBean item) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            JSONObject json = new JSONObject();
            json.put("ApplicationName", DeviceUtil.getAppName());
            json.put("Brand", DeviceUtil.getDeviceManufacturer());
            json.put("BuildNumber", DeviceUtil.getVersionCode());
            json.put("BundleId", DeviceUtil.getAppPackageName());
            json.put("Carrier", DeviceUtil.getSimOperator());
            json.put("DeviceName", DeviceUtil.getDeviceDevice());
            json.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            JSONObject json2 = new JSONObject("{\"right\":0,\"bottom\":0,\"left\":0,\"top\":0}");
            json.put("SafeInsets", json2);
            json.put("SystemName", DeviceUtil.getSystemName());
            json.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            json.put("UserAgent", myWebView.getWebView().getSettings().getUserAgentString());
            json.put("Version", DeviceUtil.getVerName());
            json.put("imei", DeviceUtil.getDeviceId());
            // AppUtils.getmConfig() is spliced into JSON text, so it must be a valid JSON value.
            // If it is not, JSONException aborts the whole reply.
            JSONObject json3 = new JSONObject("{\"env\":" + AppUtils.getmConfig() + "}");
            json.put("Config", json3);
            JSONObject json4 = new JSONObject();
            json4.put("type", DeviceUtil.getAPNType());
            json4.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            json4.put("isConnected", DeviceUtil.isNetworkAvailable());
            boolean wifiEnabled = "wifi".equals(DeviceUtil.getAPNType());
            json4.put("isWifiEnabled", wifiEnabled);
            json.put("NetInfo", json4);

            jo.put("result", json);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain acknowledgement with result "1", used for the c2s_defineReady handshake.
     */
    private void JsSendToReply(RouteBean item){
        try {
            JSONObject jo = new JSONObject();
            jo.put("index",item.getIndex());
            jo.put("api",item.getApi());
            jo.put("result","1");
            if(myWebView!=null){
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
        原生向JS发送数据 server的响应
    */
    private void JsSendResponse(RouteBean item, Response value) {
        // Sends the body via toString(), or "" when there is no body, and collects every header
        // pair under result.header. Header names that repeat keep only the last value, because
        // JSONObject.put overwrites an existing key.
        JSONObject jo = new JSONObject();
        JSONObject headers = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            jsonObject1.put("data", value.body() != null ? value.body().toString() : "");
            for (Pair<?, ?> pair : value.headers()) {
                headers.put((String) pair.component1(), pair.component2());
            }
            jsonObject1.put("header", headers);
            jo.put("result", jsonObject1);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    原生向JS发送数据 失败的信息使用
    */
    public void JsSendFailMsg(RouteBean item) {
        // The error text is always "cancel". Putting null into an org.json JSONObject removes the
        // key, so "result" is absent from the reply.
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            jo.put("error", "cancel");
            jo.put("result", null);
            if (myWebView != null)
                myWebView.toReply(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success reply whose result is a plain string, used for QR scan results.
     */
    private void JsSendSuccessMag(RouteBean item, String result) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            jo.put("result", result);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * General success reply. The permission checks and openLink use it with true.
     */
    protected void sendSuccessToJS(int index, String api, Object result) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", index);
            jo.put("api", api);
            jo.put("result", result);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     item = postMessage object {"api": "c2s_getUserInfo","index": 2}
     */

    private void JsSendUserMsg(RouteBean item, UserEntity userEntity) {
        // Serializes the user with Gson, copies each top-level field into result, and also nests
        // the whole object under "user". A field such as id can then be read as result.id or
        // result.user.id.
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            JSONObject js = new JSONObject(GsonUtils.toJson(userEntity));
            JSONObject jsonObjects = new JSONObject();
            Iterator<String> iterator = js.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObjects.put(key, js.get(key));
            }
            jsonObjects.put("user",js);
            jo.put("result", jsonObjects);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the pending loading timeout so it cannot hide the loading state. The timing is left
     * to the caller.
     */
    public void removeMsg(){
        handler.removeMessages(DIALOG_DISSMISS);
    }

    /**
     * Object exposed to page JavaScript. Building it also creates the outer gson used by the
     * dispatch code.
     */
    private class JavascriptJsInterface {

        public JavascriptJsInterface() {
            gson = new Gson();
        }

        /**
         * Android web views call JavaScript interface methods off the UI thread, so the dispatch
         * is posted to the UI thread. The message is JSON array text, and only its first element
         * is used. An empty array is ignored, and invalid JSON is only logged. mIndex and mApi are
         * set before dispatch, so an audio reply uses the values of the most recent message.
         */
        @JavascriptInterface
        public void postMessage(String msg) {
            Log.e("qwh", "postMessage==" + msg);
            try {
                JSONArray jsonArray = new JSONArray(msg);
                if (jsonArray.length() == 0) return;
                Object object = jsonArray.get(0);
                String api = JSONUtils.filterString(object.toString(), "api");
                mIndex = JSONUtils.filterInt(object.toString(), "index", 0);
                mApi = api;
                ThreadUtils.runOnUiThread(() -> {
                    // c2s_ready gets no handling and no reply.
                    if ("c2s_ready".equals(api)) return;
                    // APIs listed in TRUSTED_PAGE_JS receive a failure reply unless the web view's
                    // current URL passes WhiteListUtils.isTrustedUrl. The URL is read on the UI
                    // thread when the message is dispatched.
                    if (JsToAndroidRoute.TRUSTED_PAGE_JS.contains(api) && (myWebView == null
                            || !WhiteListUtils.isTrustedUrl(getContext(), myWebView.getWebView().getUrl()))) {
                        JsSendFailMsg(gson.fromJson(object.toString(), RouteBean.class));
                        return;
                    }
                    if ("c2s_navigatorConfig".equals(api)) {
                        handleJS(GsonUtils.fromJson(object.toString(), JsonObject.class));
                    } else if ("c2s_openLink".equals(api)) {
                        openLink(GsonUtils.fromJson(object.toString(), JsonObject.class));
                    } else if ("c2s_triggerAppEvent".equals(api)) {
                        JSEventUtil.triggerAppEvent(object, myWebView);
                    }else if("c2s_audioRecord".equals(api)){
                        try {
                            JSONObject data = JSONUtils.filterObject((JSONObject) object, "data");
                            audioTime = data.getInt("time");
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO}, 1);
                            } else {
                                new AudioDialog(getActivity(), "", UrlFragment.this,audioTime).show();
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        RouteBean value = gson.fromJson(object.toString(), RouteBean.class);
                        handleJsMsg(value);
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("qwh", "JSONException==" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Marks the fragment as in front, resumes the web view, and creates the CommentDialog only
     * once so later replies reuse it.
     */
    @Override
    public void onResume() {
        isFront=true;
        if (myWebView!=null) {
            myWebView.getWebView().onResume();
        }
        if(dialog==null){
            dialog = new CommentDialog(getContext());
        }
        super.onResume();
    }


    /**
     * Clears all cookies in the android.webkit CookieManager and removes every pending handler
     * message, so the delayed dismiss cannot reach a null view. It then destroys the web view and
     * sets the field to null, after which the reply helpers skip sending. Finally it stops the
     * shake sensor.
     */
    @Override
    public void onDestroy() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (myWebView != null) {
            myWebView.getWebView().destroy();
            myWebView = null;
        }
        if(sensorHelper!=null){
            sensorHelper.stop();//停止检测
        }
        super.onDestroy();
    }



    /**
     * AudioDialog calls this when a recording is done. Only the file path reaches the page; the
     * duration is not sent.
     */
    @Override
    public void audioMessage(String file, long duration) {
        JsSendAudioMessage(file);
    }


    /**
     * api and index of the most recent bridge message, set in postMessage and reused for the
     * recording reply.
     */
    private String mApi="";
    private int mIndex;
    /**
     * Sends the recording path as result.audio, tagged with the latest bridge message's index and
     * api.
     */
    private void JsSendAudioMessage(String value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", mIndex);
            jo.put("api", mApi);
            JSONObject jo2 = new JSONObject();
            jo2.put("audio", value);
            jo.put("result", jo2);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The link comes from data.param, then data.body, then data.url, whichever primitive is found
     * first; for example, {"body":"x","url":"y"} uses "x". An empty link gets a failure reply.
     * Otherwise a VIEW intent starts with a true reply if some app resolves it, or fails with a
     * toast if none does. A message with no data object gets no reply.
     */
    void openLink(JsonObject value) {
        String link;
        String api = value.get("api").getAsString();
        int index = value.get("index").getAsInt();
        if (value.has("data") && value.get("data").isJsonObject()) {
            JsonObject data = value.getAsJsonObject("data");
            if (data.has("param") && data.get("param").isJsonPrimitive()) {
                link = data.get("param").getAsString();
            } else if (data.has("body") && data.get("body").isJsonPrimitive()) {
                link = data.get("body").getAsString();
            } else if (data.has("url") && data.get("url").isJsonPrimitive()) {
                link = data.get("url").getAsString();
            } else {
                link = null;
            }
            if (TextUtils.isEmpty(link)) {
                sendFailToJS(api, index, "链接为空");
                ToastUtils.showShort("链接为空");
                sendFailToJS(api, index, "链接为空");
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(link);
                intent.setData(content_url);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    sendSuccessToJS(index, api, true);
                } else {
                    ToastUtils.showShort("您未安装此APP");
                    sendFailToJS(api, index, "您未安装此APP");
                }
            }
        }
    }

    /**
     * Failure reply carrying the given error text, with result set to false.
     */
    public void sendFailToJS(String api, int index, String error) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", index);
            jo.put("api", api);
            jo.put("error", error);
            jo.put("result", false);
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 opens the AudioDialog only when the first two results are both granted;
     * c2s_audioRecord requested MODIFY_AUDIO_SETTINGS and RECORD_AUDIO in that order. The length
     * check covers an interrupted request, which returns empty arrays. Any denial shows a toast
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new AudioDialog(getContext(), "", this,audioTime).show();
            } else {
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }

    /**
     * Answers with the last location LocationUtils holds. When there is none, result is an empty
     * object. The reply always includes error "1" next to the result.
     */
    private void SendLocationMessage(RouteBean item) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("index", item.getIndex());
            jo.put("api", item.getApi());
            AMapLocation location = LocationUtils.getCurrentLocation();
            JSONObject json = new JSONObject();
            if (location != null) {
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
                json.put("city", location.getCity());
                json.put("adCode", location.getAdCode());
                json.put("address", location.getAddress());
                json.put("cityCode", location.getCityCode());
                json.put("province", location.getProvince());
                json.put("district", location.getDistrict());
                json.put("country", location.getCountry());
            }
            jo.put("result", json);
            jo.put("error", "1");
            if (myWebView != null) {
                myWebView.toReply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
