/*
 * Shows a web page in a loading web view and lets that page control the native screen. The launch
 * URL comes in through ARouter injection and may be a JSON Params object. Its query parameters can
 * hide the header or the share icon, set a bar colour or image, or require login before the page
 * loads. Requests from the page arrive in two ways: as RouteBean values on routeBeanChangeData,
 * and as raw JSON in handleJS. Replies go back through webView.toReply and carry the request's
 * index and api. The two right-hand title icons either run the native share and close actions or,
 * once the page has given them a handle number, call back into the page.
 */
package com.belbevik.news.compent.newsdetails;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.Params;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.UrlUtil;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;
import com.belbevik.news.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under /news/WebAty so ARouter can open it. It is also the listener for LocationUtils
 * updates and the callback for SlideVerifiCode results.
 */
@Route(path = "/news/WebAty")
public class WebAty extends BaseLoadingWebAty implements LocationUtils.LocationUtilsInterface, SlideVerifiCode.vertifySlideCode {

    /**
     * Filled by ARouter injection from the "param" extra. It may hold a plain URL or a JSON Params
     * object; after initView it holds the page URL.
     */
    String url;

    @BindView(R2.id.webView)
    LoadingX5WebView webView;

    /*自定义的标题栏*/
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.layout_title)
    RelativeLayout llTitle;
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.img_left)
    ImageView imgLeft;
    @BindView(R2.id.title)
    TextView titleTv;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.layout_title_right)
    LinearLayout layoutTitleRight;

    //分享使用
    String title;
    /**
     * Share image. It comes from Params.img or from the image query parameter; setParams runs
     * later, so the query value wins when both are present.
     */
    String image;
    //标题栏显示隐藏
    String __HEADER_DISABLE__;
    //登录方式跳转
    String __LOGINED_ENABLE__;
    //分享隐藏
    String __SHARE_DISABLE__;
    //动态背景色 不带#号
    String __BG_COLOR__;
    //动态背景图片
    String __BG_IMAGE__;

    /**
     * Set by a navigatorConfig message from the page. Once true, it keeps the back arrow visible
     * whatever goNext later reports about the page's history.
     */
    private boolean isShowBack;
    /**
     * Created on the first audio request and reused after that, together with radioViewModel.
     */
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    private AppUserViewModel appUserViewModel;

    Params params;

    /**
     * Parsed form of url (baseUrl, params map, hash). setParams strips control keys from params,
     * and the login observer reuses this object to rebuild the same URL.
     */
    UrlUtil.UrlEntity entity;

    /**
     * Keys "left" and "right" record which title icons are active. Only when both are present does
     * the right-hand area get the shaped background and the divider line.
     */
    private Map<String, Integer> rightIconMap = new HashMap<>();

    private SlideVerifiCode slideVerifiCode;

    /**
     * The request that opened the slide check. Its phone number is used when asking for a code,
     * and its index and api are echoed in the reply.
     */
    private RouteBean mRouteBean;//验证码回调RouteBean

    /**
     * The content view must be set before initView runs, because ButterKnife looks the bound views
     * up in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_web_activity);
        initStatusBar();
        initView();
    }

    /**
     * Order matters here. Views are bound and url is injected before anything reads them,
     * observers are registered next, and the page loads last so that every control parameter has
     * already been applied.
     */
    private void initView() {
        // Location updates go to locationChange. SendLocationMessage reads the current fix
        // separately, through LocationUtils.getCurrentLocation.
        LocationUtils.startLoaction(this, this);
        bind = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        titleTv.setVisibility(View.GONE);
        setTitleTypeface(titleTv);
        Log.e("qwh", "url----" + url);

        setWebView(webView);

        // When url is a JSON Params object, the real page URL and the share image are taken from
        // it. A plain URL fails to parse, and the empty catch leaves url unchanged.
        try {
            params = gson.fromJson(url,Params.class);
            if(params!=null) {
                url = params.getUrl();
                image = params.getImg();
            }
        } catch (Exception w) {

        }


        // Each title pushed by the page is shown and makes the title text visible.
        webView.titleData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(s);
            }
        });

        // goNext tells whether the back arrow should show. A true isShowBack from the page
        // overrides it and keeps the arrow visible.
        webView.goNext.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (isShowBack) {
                    imgBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
                } else {
                    imgBack.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Splits url into base URL, query map and hash. A null query map later means the URL is
        // loaded exactly as given.
        entity = UrlUtil.parse(url);
        Log.e("qwh", "entity.hash" + entity.hash);
        Log.e("qwh", entity.baseUrl + "\nparams：" + entity.params);
        // Handles bridge requests that arrive as RouteBean values. Each branch either reshapes the
        // title bar or answers the page through toReply.
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(final RouteBean routeBean) {
                Log.e("webaty", "Route桥== " + gson.toJson(routeBean));
                switch (routeBean.getApi()) {
                    case "c2s_navigatorConfig":
                        String title = routeBean.getData().getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(title);
                        }
                        // Unlike setTitleRight, this branch always hides the share icon and the
                        // divider and puts back the default close icon.
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setImageResource(R.drawable.sub_right_close);
                        line.setVisibility(View.GONE);
                        layoutTitleRight.setBackgroundColor(Color.WHITE);
                        break;
                    case "c2s_getCurrentPosition":
                        SendLocationMessage(routeBean);
                        break;
                    // If the permission is already granted, the page gets true at once. Otherwise
                    // only the system prompt appears (request code 110 for camera, 1 for location)
                    // and no reply is sent from here. Any other permission name gets no reply.
                    case "c2s_checkPermission":
                        String permission = routeBean.getData().getPermission();
                        if ("camera".equals(permission)) {
                            if (ActivityCompat.checkSelfPermission(WebAty.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(WebAty.this, new String[]{Manifest.permission.CAMERA}, 110);
                            } else {
                                sendSuccessToJS(routeBean.getIndex(), routeBean.getApi(), true);
                            }
                        } else if ("location".equals(permission)) {
                            if (ActivityCompat.checkSelfPermission(WebAty.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(WebAty.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                            } else {
                                sendSuccessToJS(routeBean.getIndex(), routeBean.getApi(), true);
                            }
                        }
                        break;
                    case "c2s_audioPlay":
                        RouteBean.Data data = routeBean.getData();

                        // The audio provider is fetched from the /play/audio route only once. Its
                        // view model is fetched again only while it is still null.
                        if (playAudio == null) {
                            playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
                            radioViewModel = playAudio.getRadioViewModel();
                        } else {
                            if (radioViewModel == null) {
                                radioViewModel = playAudio.getRadioViewModel();
                            }
                        }

                        startAutio(data.getAudio(), data.getId(), data.getTitle(), data.getImage());
                        break;
                    default:
                        break;
                }
            }
        });

        appUserViewModel = getAppScopeVM(AppUserViewModel.class);

        // Acts only when the URL carried __LOGINED_ENABLE__. A null user closes the page; a
        // logged-in user reloads the URL rebuilt from entity.
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                //登录后跳转
                if (__LOGINED_ENABLE__ != null) {
                    if (userEntity == null) {
                        finish();
                    } else {
                        webView.getWebView().loadUrl(UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
                    }
                }
            }
        });

        // The activity is passed in as the vertifySlideCode callback, so a finished slide check
        // ends up in vertifySlide.
        slideVerifiCode = new SlideVerifiCode(this, getAtyScopeVM(CodeViewModle.class), this);

        // The page's verification request is saved in mRouteBean before the slide dialog opens, so
        // the later reply can echo its index and api.
        vertifyCodeData.observe(this, routeBean -> {
            mRouteBean = routeBean;
            slideVerifiCode.showSlide("web");
        });

        // A non-empty code result goes back to the page as {index, api, result: s}, using the
        // saved request. Empty values are ignored.
        appUserViewModel.codeLiveData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("index", mRouteBean.getIndex());
                    jsonObject.put("api", mRouteBean.getApi());
                    jsonObject.put("result", s);
                    if (webView != null) {
                        webView.toReply(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // With no query parameters there is nothing to strip, so url loads directly. Otherwise
        // setParams applies the controls and loads the rebuilt URL.
        if (entity.params == null) {
            webView.getWebView().loadUrl(url);
        } else {
            setParams();
        }
    }

    /**
     * Handles bridge messages delivered as raw JSON. It expects a string api, an object data and
     * an int index. navigatorConfig sets up the title icons, and router opens the native route
     * named in data.route.
     */
    @Override
    protected void handleJS(JsonObject jsonObject) {
        Log.i("===", "handleJS: " + jsonObject);
        String api = jsonObject.get("api").getAsString();
        JsonObject data = jsonObject.getAsJsonObject("data");
        int index = jsonObject.get("index").getAsInt();

        switch (api) {
            case "c2s_navigatorConfig":
                setTitleRight(data);
                break;
            case "c2s_router":
                AtyIntent.to(data.get("route").getAsString());
                break;

        }
    }

    /**
     * Handle numbers the page gives for the right2 and right icons. The value 0 means the icon
     * runs its native action: close for imgRight, share for imgLeft.
     */
    int rightHandle;
    int leftHandle;
    /**
     * Applies a navigatorConfig from the page. The JSON key "right" drives imgLeft, and "right2"
     * drives imgRight. An object shows the icon and may set its picture and handle. A null or
     * non-object value hides the icon and clears its handle. A missing key clears the handle and
     * the map entry but leaves visibility as it was. Example: right={handle:3} with right2 absent
     * leaves the map as {left}, size 1, so the area gets a white background and no line, and
     * tapping imgLeft calls clickCallback(3).
     */
    private void setTitleRight(JsonObject data) {

        if (data.has("isShowBack")) {
            isShowBack = data.get("isShowBack").getAsBoolean();
            imgBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }

        if (data.has("title")) {
            String title = data.get("title").getAsString();
            if (!TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
        }

        line.setVisibility(View.GONE);
        layoutTitleRight.setBackgroundColor(Color.WHITE);

        if (data.has("right")) {
            if (!data.get("right").isJsonNull()) {
                if (data.get("right").isJsonObject()) {
                    imgLeft.setVisibility(View.VISIBLE);
                    rightIconMap.put("left",1);
                    JsonObject firstJson = data.getAsJsonObject("right");
                    Log.i("firstJson=====", "handleJS: " + firstJson);
                    if (firstJson.has("icon")) {
                        String iconSrc_one = firstJson.get("icon").getAsString();
                        // If the icon URL fails to load, Glide shows the built-in more icon
                        // instead.
                        Glide.with(this).load(iconSrc_one).error(R.drawable.ic_more).into(imgLeft);
                    }
                    if (firstJson.has("handle")) {
                        leftHandle = firstJson.get("handle").getAsInt();
                    }
                } else {
                    imgLeft.setVisibility(View.GONE);
                    rightIconMap.remove("left");
                    leftHandle = 0;
                }
            } else {
                imgLeft.setVisibility(View.GONE);
                rightIconMap.remove("left");
                leftHandle = 0;
            }
        } else {
            rightIconMap.remove("left");
            leftHandle = 0;
        }

        if (data.has("right2")) {
            if (!data.get("right2").isJsonNull()) {
                if (data.get("right2").isJsonObject()) {
                    imgRight.setVisibility(View.VISIBLE);
                    rightIconMap.put("right",2);
                    JsonObject rightJson = data.getAsJsonObject("right2");
                    Log.i("rightJson=====", "handleJS: " + rightJson);
                    if (rightJson.has("icon")) {
                        String rightIconSrc = rightJson.get("icon").getAsString();
                        Glide.with(this).load(rightIconSrc).error(R.drawable.sub_right_close).into(imgRight);
                    }
                    if (rightJson.has("handle")) {
                        rightHandle = rightJson.get("handle").getAsInt();
                    }
                } else {
                    rightHandle = 0;
                    imgRight.setVisibility(View.GONE);
                    rightIconMap.remove("right");
                }
            } else {
                rightHandle = 0;
                imgRight.setVisibility(View.GONE);
                rightIconMap.remove("right");
            }
        } else {
            rightHandle = 0;
            rightIconMap.remove("right");
        }
        if(rightIconMap.size() == 2){
            layoutTitleRight.setBackgroundResource(R.drawable.shape_title_right);
            line.setVisibility(View.VISIBLE);
        }else{
            layoutTitleRight.setBackgroundColor(Color.WHITE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * Reads control keys from the query map and removes each one, so the map handed to buildUrl no
     * longer holds them; title and image become share data. Example:
     * ?id=7&title=News&__SHARE_DISABLE__=1 sets title to "News", hides the share icon, and leaves
     * only id=7 in the map.
     */
    private void setParams() {
        if (entity.params.get("title") != null) {
            title = entity.params.get("title");
            Log.e("qwh", title);
            entity.params.remove("title");
        }

        if (entity.params.get("image") != null) {
            image = entity.params.get("image");
            Log.e("qwh", image);
            entity.params.remove("image");
        }

        if (entity.params.get("__HEADER_DISABLE__") != null) {
            __HEADER_DISABLE__ = entity.params.get("__HEADER_DISABLE__");
            Log.e("qwh", __HEADER_DISABLE__);
            entity.params.remove("__HEADER_DISABLE__");
            // With the header disabled, the web view's top margin drops to 0. The cast assumes the
            // web view's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.topMargin = 0;
            webView.setLayoutParams(layoutParams);
            titleTv.setVisibility(View.INVISIBLE);
        }

        // With sharing disabled, only the close icon counts in rightIconMap. Otherwise the share
        // icon is shown and recorded as "left".
        if (entity.params.get("__SHARE_DISABLE__") != null) {
            __SHARE_DISABLE__ = entity.params.get("__SHARE_DISABLE__");
            Log.e("qwh", __SHARE_DISABLE__);
            entity.params.remove("__SHARE_DISABLE__");
            imgLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            layoutTitleRight.setBackgroundColor(Color.WHITE);
            rightIconMap.put("right",2);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
            rightIconMap.put("left",1);
        }

        //需要顶色
        if (entity.params.get("__BG_COLOR__") != null) {
            __BG_COLOR__ = entity.params.get("__BG_COLOR__");
            Log.e("qwh", __BG_COLOR__);
            entity.params.remove("__BG_COLOR__");
            // The colour is given without '#', so "ff3300" becomes "#ff3300" for both the system
            // bars and the title bar. Color.parseColor throws IllegalArgumentException on text it
            // cannot parse.
            ImmersionBar.with(this).reset().fitsSystemWindows(true).barColor("#" + __BG_COLOR__).init();
            llTitle.setBackgroundColor(Color.parseColor("#" + __BG_COLOR__));
        }

        if (entity.params.get("__BG_IMAGE__") != null) {
            __BG_IMAGE__ = entity.params.get("__BG_IMAGE__");
            Log.e("qwh", __BG_IMAGE__);
            entity.params.remove("__BG_IMAGE__");

            // The image loads asynchronously, so the title bar background changes only once the
            // drawable is ready.
            Glide.with(webView).asDrawable().load(__BG_IMAGE__).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    llTitle.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        if (entity.params.get("__LOGINED_ENABLE__") != null) {
            __LOGINED_ENABLE__ = entity.params.get("__LOGINED_ENABLE__");
            Log.e("qwh", __LOGINED_ENABLE__);
            entity.params.remove("__LOGINED_ENABLE__");
            // With no logged-in user, this opens the login route and closes the page. The return
            // skips the URL load below.
            if (__LOGINED_ENABLE__ != null && BaseApp.getInstance().getUserEntity() == null) {
                AtyIntent.to("login");
                finish();
                return;
            }
        }

        Log.e("qwh", "url:" + UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
        webView.getWebView().loadUrl(UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
    }

    @OnClick(R2.id.img_left)
    public void share() {
        // Ignores rapid repeat taps.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // A positive handle from the page sends the tap back to the page instead of opening the
        // share dialog.
        if (leftHandle>0){
            webView.clickCallback(leftHandle);
        }else {
            ShareDialog dialog = new ShareDialog();
            dialog.show(getSupportFragmentManager(), "share");
            ShareParam shareParam = new ShareParam();

            // Share data held by the base activity takes precedence. Otherwise the title, current
            // URL and image are gathered from this page.
            if (shareData != null) {
                shareParam.setTitle(shareData.getTitle());
                shareParam.setImage(shareData.getImage());
                shareParam.setUrl(shareData.getUrl());
                shareParam.setTitleUrl(shareData.getUrl());
                shareParam.setContent(shareData.getDesc());
                shareParam.setArticleId(shareData.getId());//内容 标识的id
                shareParam.setType(shareData.getType());//广播 标识id
            } else {
                if (!TextUtils.isEmpty(title)) {
                    shareParam.setTitle(title);
                } else {
                    // evaluateJavascript returns the title as a JSON string, so its quotes are
                    // stripped. The callback runs later and fills in the same ShareParam after it
                    // has been handed to the dialog.
                    webView.getWebView().evaluateJavascript("document.title||window.title", value -> {
                        String title = value.replaceAll("\"", "");
                        Log.i("share", "title: " + title);
                        if (!TextUtils.isEmpty(title)) {
                            shareParam.setTitle(title);
                        }
                    });
                }
                shareParam.setUrl(webView.getWebView().getUrl());
                shareParam.setTitleUrl(webView.getWebView().getUrl());
                if (image != null) {
                    shareParam.setImage(image);
                }
            }

            dialog.setShareParam(shareParam);
        }
    }

    @OnClick(R2.id.img_right)
    public void finishAty() {
        // A handle from the page takes over the close icon. Otherwise the page closes with
        // RESULT_OK and an empty Intent.
        if (rightHandle > 0) {
            webView.clickCallback(rightHandle);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @OnClick(R2.id.img_back)
    public void goBack() {
        // Steps back through web history first and closes the page only when there is no history
        // left.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            finish();
        }
    }

    //Android Key监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full screen, then steps back through web history, then closes the
        // page. Returning true stops the system from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.isFullScreen()) {
                //按返回键先取消全屏
                webView.hideCustomView();
            } else if (webView.getWebView().canGoBack()) {
                webView.getWebView().goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Answers a request with result true, echoing its index and api so the page can match the
     * reply to its call.
     */
    private void SendH5Message(RouteBean routeBean) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", true);
            if (webView != null) {
                webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers getCurrentPosition with the fix from LocationUtils, plus error "1". With no fix,
     * result is an empty object.
     */
    private void SendLocationMessage(RouteBean routeBean) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            AMapLocation mapLocation = LocationUtils.getCurrentLocation();
            JSONObject locationJson = new JSONObject();
            if (mapLocation != null) {
                locationJson.put("latitude", mapLocation.getLatitude());
                locationJson.put("longitude", mapLocation.getLongitude());
                locationJson.put("city", mapLocation.getCity());
                locationJson.put("adCode", mapLocation.getAdCode());
                locationJson.put("address", mapLocation.getAddress());
                locationJson.put("cityCode", mapLocation.getCityCode());
                locationJson.put("province", mapLocation.getProvince());
                locationJson.put("district", mapLocation.getDistrict());
                locationJson.put("country", mapLocation.getCountry());
            }
            jsonObject.put("result", locationJson);
            jsonObject.put("error", "1");
            if (webView != null) {
                webView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs here: the city on success (error code 0), or the error code and message otherwise.
     */
    @Override
    public void locationChange(AMapLocation location) {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                String city = location.getCity();
                String province = location.getProvince();
                Log.e("qwh", "城市：" + city);
            } else {
                Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * A failed check does nothing and leaves the dialog open. After a passed check, the text
     * "phone,random UUID,Unix seconds" is encrypted with EncryptUtil.aesPassword and sent along
     * with the phone to request a code. The page gets its answer from the codeLiveData observer.
     */
    @Override
    public void vertifySlide(boolean status, String token, String ch) {
        if (status) {
            slideVerifiCode.dismiss();

            String phone = mRouteBean.getData().getPhone();
            long ts = System.currentTimeMillis() / 1000;
            String pd = EncryptUtil.aesPassword(phone + "," + UUID.randomUUID() + "," + ts);
            appUserViewModel.sendCodeNew(phone, pd, ch);
        }
    }

    /**
     * Builds a one-item playlist, posts the list and the selected item to the radio view model,
     * and starts playback. postValue delivers on the main thread later. This relies on the
     * audioPlay branch having set playAudio and radioViewModel first.
     */
    private void startAutio(String audio, String id, String title, String image) {
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
        broadcastListEntity.setId(id + "");
        broadcastListEntity.setTitle(title + "");
        broadcastListEntity.setThumbnail(image + "");
        broadcastListEntity.setFileurl(audio);
        broadcastListEntities.add(broadcastListEntity);
        radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
        radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);
        playAudio.start();
    }

}
