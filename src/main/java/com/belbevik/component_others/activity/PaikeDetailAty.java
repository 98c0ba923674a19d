/*
 * A detail screen that takes a routed parameter, either a JSON object with type and param keys or
 * a bare id. Non-"Photo" items are sent on to the snapshot_detail route, and photo items are
 * loaded through PaikeLiveViewModel. Each detail response saves a browse record and renders the
 * returned HTML body in an X5 web view. It also shows a like/comment/share bar, but only for state
 * "1". Messages from the page through routeBeanChangeData open the comment list or play a video in
 * a 16:9 player above the page, with optional pre-roll and pause ads. A night-mode change restarts
 * the activity with the same id.
 */
package com.belbevik.component_others.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.PaikePicDetail;
import com.belbevik.component_others.net.PaikeLiveViewModel;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.NightModelViewModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 拍客详情页
 */
@Route(path = "/otherslive/PaikeLiveAty")
public class PaikeDetailAty extends BaseLoadingWebAty {

    CommonDiscusBottomView bottomView;
    /**
     * The raw routed value, filled by ARouter injection in onCreate before it is parsed.
     */
    String param;
    /**
     * The id used by every detail request, browse record and bottom bar. It stays empty when the
     * JSON in param fails to parse.
     */
    String paikeId = "";
    private LoadingX5WebView webView;
    private PaikeLiveViewModel viewModel;
    RelativeLayout layPlayer;
    SDBasePlayer vedioPlayer;
    ImageView btClose;
    /**
     * Player height in px, set once in initView.
     */
    int height;
    private ImageView image_left,image_right;
    private TextView text_title;
    /**
     * The latest detail response. It is set before initWebView runs, so the observers registered
     * there can read its id.
     */
    private PaikePicDetail mDetail;
    private NightModelViewModel nightModelViewModel;
    /**
     * Set by the first initWebView call, because every later detail response calls initWebView
     * again and would otherwise add duplicate observers.
     */
    private boolean observersRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_detail_aty);
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarColor(com.belbevik.core.R.color.white).statusBarDarkFont(true,0.2f).init();
        // Injection must come before the parsing below, since it fills param from the intent
        // extras.
        ARouter.getInstance().inject(this);
        initView();
        try{
            // Only a non-empty string containing the text "param" is parsed as JSON. For example,
            // {"type":"Video","param":"42"} gives id 42 and redirects, while a bare "42" becomes
            // the id directly.
            if(!TextUtils.isEmpty(param) && param.contains("param")) {
                JSONObject jsonObject = new JSONObject(param);
                String type = JSONUtils.filterString(jsonObject,"type");
                paikeId = JSONUtils.filterString(jsonObject,"param");
                // Any type other than "Photo" hands the id to the snapshot_detail route and closes
                // this page.
                if (!"Photo".equals(type)){
                    AtyIntent.to("snapshot_detail",paikeId);
                    finish();
                }
            }else{
                    paikeId = param;
            }
        } catch (Exception ignore){
        }

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, and each response reruns the observer set up in
        // initData, which reloads the body and rebuilds the bar.
        viewModel.request_paikePics(paikeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomView.onDestory();
    }

    private void initView(){
        layPlayer = findViewById(R.id.paike_detail_lay_player);
        vedioPlayer = findViewById(R.id.paike_detail_vedio_player);
        btClose = findViewById(R.id.paike_detail_bt_close);
        bottomView = findViewById(R.id.paike_detail_bottom);
        webView = findViewById(R.id.paike_detail_webview);
        image_left = findViewById(R.id.img_left);
        image_right = findViewById(R.id.img_right);
        text_title = findViewById(R.id.tv_title);
        text_title.setVisibility(View.GONE);
        image_right.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        ViewGroup.LayoutParams params = layPlayer.getLayoutParams();
        // Integer math multiplies first, so a 1080 px wide screen gives 1080*9/16 = 607 px, which
        // is also cached in height.
        params.height = height = ScreenUtils.getScreenWidth()*9/16;
        layPlayer.setLayoutParams(params);
    }

    private void initData(){
        viewModel = getAtyScopeVM(PaikeLiveViewModel.class);
        //state 1: 已发布
        viewModel.mCommentPicsData.observe(this,mDetail->{
            // Null responses are ignored. A browse record is saved for every non-null detail, but
            // the page and bar are built only when the body is non-empty.
            if(mDetail!=null){
                this.mDetail=mDetail;//为了赋值share
                saveBrowseRecord();
                String body = mDetail.getBody();
                if(!TextUtils.isEmpty(body)){
                    initWebView(body);
                }
            }
        });
        viewModel.request_paikePics(paikeId);
    }

    private void initWebView(String body){
        // Only state "1" gets the comment/like/share bar, and any other state hides it.
        if("1".equals(mDetail.getState())){
        PaikePicDetail.ShareBean shareBean= mDetail.getShare();
        ShareParam shareParam = new ShareParam();
        shareParam.setArticleId(mDetail.getId());
        shareParam.setType(mDetail.getType());
        shareParam.setTitle(shareBean.getTitle());
        shareParam.setImage(shareBean.getImage());
        shareParam.setUrl(shareBean.getUrl());
        shareParam.setTitleUrl(shareBean.getUrl());
        shareParam.setContent(shareBean.getDesc());

        // The bar receives the id, title, the snapshot classify key, the snapshot_detailv2 route,
        // the current like and comment counts, and the user's liked and favourite flags.
        CommonDiscusBottomView.BottomViewBean bean = new CommonDiscusBottomView.BottomViewBean(paikeId,"",mDetail.getTitle(),
                "snapshot","snapshot_detailv2",
                mDetail.getLikenum(),mDetail.getCommentnum(),
                mDetail.getIsliked(),mDetail.getIsfavorites(),
                shareParam);
            bottomView.showView(this,bean);
        }else {
            bottomView.setVisibility(View.GONE);
        }
        // The body is loaded as inline HTML with ApiCore.BASE_URL as its base URL.
        webView.loadDataWithBaseURLAddJs(ApiCore.BASE_URL,body,"text/html","utf-8",null);
        setWebView(webView);
        // Everything below runs once per activity instance.
        if (observersRegistered) return;
        observersRegistered = true;

        nightModelViewModel = getAppScopeVM(NightModelViewModel.class);
        // The app-scope LiveData may replay its current value; the observers below are added
        // only once.
        nightModelViewModel.nightModelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.i("model","onChanged: "+integer);
                // A value of 2 selects day mode and every other value selects night mode. The
                // activity then restarts itself without a transition animation. Since the restart
                // passes the bare id, the new instance takes the plain-id branch in onCreate.
                if (integer == 2){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                finish();
                Intent intent = new Intent(PaikeDetailAty.this,PaikeDetailAty.class);
                intent.putExtra("param",paikeId);
                startActivity(intent);
                overridePendingTransition(0,0);

            }
        });

        // One model is shared by every play request; setAd resets adModel when the next video has
        // no ads.
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        //视频回调
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("qwh","RouteBean222过来啦== "+ gson.toJson(routeBean));
                // Only c2s_router with route commentList and c2s_showFullVideoPlayer are handled,
                // and other api values are ignored.
                switch (routeBean.getApi()){
                    case "c2s_router":
                        switch (routeBean.getData().getRoute()){
                            case "commentList":
                                // Opens the comment list for the current detail's id under the
                                // classify key snapshot.
                                ARouter.getInstance().build("/common/DiscussAty")
                                        .withString("id", mDetail.getId()) //图集id
                                        .withString("classifyKey","snapshot")//图集classifyKey
                                        .navigation();
                        }
                        break;
                    case "c2s_showFullVideoPlayer":
                        //点击播放视频
                        if (webView!=null && webView.getWebView().getX5WebViewExtension() != null){
                            Log.e("qwh","播放视频");
                            //滑动位置到视频的地方
                            int top = routeBean.getData().getTop();
                            // The page top is in dp, and 50 dp is subtracted before converting,
                            // so a top of 300 on a density-2 device scrolls dp2px(300-50) = 500
                            // px.
                            webView.getWebView().getX5WebViewExtension().scrollBy(0,ConvertUtils.dp2px(top-50));
                        }
                        layPlayer.setVisibility(View.VISIBLE);
                        btClose.setVisibility(View.VISIBLE);
                        vedioPlayer.resetPlayer();
                        // Adding the same player again on later plays has no effect, because the
                        // lifecycle registry keeps one entry per observer.
                        getLifecycle().addObserver(vedioPlayer);

                        // The shared model is overwritten on each request, with the url and
                        // isNeedDanmark set here and the ads set in setAd.
                        superPlayerModel.url = routeBean.getData().getVideo();
                        superPlayerModel.isNeedDanmark=false;

                        //设置广告url
                        setAd(routeBean ,superPlayerModel);

                        //隐藏左上角的返回键
                        vedioPlayer.setWindowBackBTVisible(false,null);
                        vedioPlayer.playWithModel(superPlayerModel);
                        break;
                }
            }
        });
    }
    /**
     * Writes one record per detail response, on the main thread where LiveData delivers it.
     */
    private void saveBrowseRecord(){
        BrowseRecordEntity browseRecordEntity=new BrowseRecordEntity();
        browseRecordEntity.setArticleId(paikeId);
        browseRecordEntity.setType("snapshot");
        browseRecordEntity.setOpentype("snapshot_detail1");
        browseRecordEntity.setTitle(mDetail.getTitle());
        String create_at = mDetail.getCreate_at();
        if(!TextUtils.isEmpty(create_at)) {
            // create_at is parsed as given, so a non-numeric value throws NumberFormatException,
            // and an empty one leaves the publish time unset.
            long publishTime = Long.parseLong(create_at);
            browseRecordEntity.setPublish_at_time(publishTime);
        }
        // Browse time is stored in seconds, so 1700000000123 ms becomes 1700000000.
        browseRecordEntity.setBrowse_time(System.currentTimeMillis()/1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    /**
     * 设置广告url
     */
    private void setAd(RouteBean routeBean,SuperPlayerModel superPlayerModel){
        // The ad model is replaced when the page sends at least one ad; otherwise it is cleared.
        if(routeBean.getData().getVideoAD() != null && routeBean.getData().getVideoAD().size() > 0){
            // A single ad model collects all entries. If two entries share an adsense type, the
            // later one overwrites the fields of the earlier.
            SuperPlayerModel.PlayerADModel adPlayerMode = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < routeBean.getData().getVideoAD().size(); i++) {
                AdvertBean advertBean = routeBean.getData().getVideoAD().get(i);
                int advertKey = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> videoADlist = advertBean.getAdvertVoList();
                // Type 5 fills the pause-ad fields and type 3 the pre-roll fields, while other
                // types are skipped. Each list uses only its first item.
                switch(advertKey){
                    case 5: //暂停广告
                        if(videoADlist != null && videoADlist.size()>0){
                            AdvertBean.AdvertVoListBean advertVoListBean =videoADlist.get(0);
                            adPlayerMode.adPauseID = advertVoListBean.getId()+"";
                            adPlayerMode.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                adPlayerMode.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                adPlayerMode.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                    case 3: //片头广告
                        if(videoADlist != null && videoADlist.size()>0){
                            AdvertBean.AdvertVoListBean advertVoListBean =videoADlist.get(0);
                            adPlayerMode.adID = advertVoListBean.getId()+"";

                            // Form 1 marks an image ad, and any other form is treated as a video,
                            // with the URL taken from the same field.
                            if(advertVoListBean.getAdvertForm()==1){
                                adPlayerMode.url = advertVoListBean.getAdvertUrl();
                                adPlayerMode.type = "img";
                            } else{
                                adPlayerMode.url = advertVoListBean.getAdvertUrl();
                                adPlayerMode.type = "video";
                            }
                            adPlayerMode.link = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                            adPlayerMode.duration = advertVoListBean.getShowTime();//广告时长
                            adPlayerMode.closableDuration = advertVoListBean.getCloseTime();// 广告可跳过时间
                            // The click handler is set only when a link exists. It drops rapid
                            // repeat clicks and opens the link through its open type.
                            if(adPlayerMode.link!=null){
                                vedioPlayer.setOnADPlayerClickListener(() -> {
                                    if (NoDoubleClickUtils.isDoubleClick()) return;
                                    AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(),advertVoListBean.getLinkAddressObj().getParam());

                                });
                            }
                        }
                        break;
                }
            }
            superPlayerModel.adModel = adPlayerMode;
        } else {
            superPlayerModel.adModel = null;
        }
    }


}
