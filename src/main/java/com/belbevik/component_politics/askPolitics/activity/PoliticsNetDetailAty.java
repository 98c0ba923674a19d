/*
 * Shows one government-question item: a web page built from the item's html address plus query
 * parameters, a comment, like and collect bar, a share dialog, and an inline video player that the
 * page opens. onResume requests the detail by safeID. The detail observer stores mBean, records
 * the visit and requests the collect state. The state observer then loads the web page and fills
 * the bottom bar, so both need mBean set first. Messages from the page arrive through
 * routeBeanChangeData. They open the comment list, close the inline player when page audio starts,
 * or show the player with its ads. Audio focus taken for the video is released in onResume and
 * onDestroy.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsAesUtils;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.RadioViewModel;

import java.util.List;

@Route(path = "/askpoliticsnet/PoliticsNetDetailAty")
public class PoliticsNetDetailAty extends BaseLoadingWebAty {

    /**
     * Stays null until the first non-null detail arrives; the share button and the state observer
     * do nothing while it is null.
     */
    private PoliticsListBeanNew mBean;
    private LoadingX5WebView webView;
    private ImageView image_right;
    /**
     * Both this and radioViewModel are only assigned in initWebView, so they are usable only after
     * the first state update.
     */
    PlayAudioProvider playAudio;
    RadioViewModel radioViewModel;
    private RelativeLayout videoLayout;
    private SDBasePlayer videoPlayer;
    private TextView text_title;
    /**
     * Starts as the "ID" extra but is overwritten with the decoded idStr of each loaded detail,
     * then sent to the page as askId.
     */
    @Autowired(name = "ID")
    String politicsID;
    /**
     * Key used for the detail request, the collect-state request and the browse record.
     */
    @Autowired(name = "safeID")
    String safeID;
    @Autowired(name = "TITLE")
    String title;
    private ImageView image_left;
    private ImageView video_close;
    private CommonDiscusBottomView bottomView;
    /**
     * When equal to "mine", the page hides the bottom bar and the share button.
     */
    @Autowired(name = "TYPE")
    String isMine;
    /**
     * Set by stopAudio together with listener, and set back to null once focus is abandoned, so a
     * second release does nothing.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private PoliticsNetViewModel viewModel;
    /**
     * Kept so the previous route observer can be removed before a new one is registered on each
     * reload.
     */
    private Observer<RouteBean> routeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_net_detail_aty);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Injection must run before initView, because initView reads isMine to decide what to
        // hide.
        ARouter.getInstance().inject(this);
        initView();
        // initData only registers observers; the first request is sent from onResume, which runs
        // after onCreate.
        initData();

    }


    private void initView() {
        bottomView = findViewById(R.id.politics_net_detail_discusbottomview);
        videoLayout = findViewById(R.id.politics_net_detail_playlayout);
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        // Gives the player a 16:9 box at full screen width; for example, a width of 1080 gives
        // 1080 * 9 / 16 = 607 after integer division.
        videoLayoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        videoLayout.setLayoutParams(videoLayoutParams);
        video_close = findViewById(R.id.politics_net_detail_close);

        image_left = (ImageView) findViewById(R.id.img_left);
        image_right = (ImageView) findViewById(R.id.img_right);
        text_title = (TextView) findViewById(R.id.tv_title);
        text_title.setVisibility(View.GONE);
        image_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mBean != null) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(getSupportFragmentManager(), "share");
                    ShareParam shareParam = new ShareParam();
                    // The share title, image and url come from the loaded item's own share data;
                    // the article id comes from the item itself.
                    NewsBean.Share shareEntity = mBean.getShare();
                    shareParam.setTitle(shareEntity.getTitle());
                    shareParam.setImage(shareEntity.getImage());
                    shareParam.setUrl(shareEntity.getUrl());
                    shareParam.setArticleId(mBean.getId());
                    shareParam.setType("govask");
                    shareDialog.setShareParam(shareParam);

                    shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                        @Override
                        public void onItemClick(ShareEntity entity) {
                            // The report item opens a report input instead of sharing; the dialog
                            // is closed once the input is shown.
                            if (entity.getId() == ShareItemType.REPORT) {
                                InputTextFragment inputTextFragment =
                                        new InputTextFragment();
                                inputTextFragment.show(getSupportFragmentManager(), "input");
                                inputTextFragment.setTitle("举报");
                                inputTextFragment.setContentHint("请说明举报原因");

                                shareDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        videoPlayer = findViewById(R.id.politics_net_detail_player);
        webView = (LoadingX5WebView) findViewById(R.id.politics_net_detail_x5webview);

        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        if (!TextUtils.isEmpty(isMine)&&"mine".equals(isMine)){
            bottomView.setVisibility(View.GONE);
            image_right.setVisibility(View.GONE);
        }


    }


    private void initData() {
        viewModel = getAtyScopeVM(PoliticsNetViewModel.class);
        // A null result still triggers the collect-state request; the state observer then returns
        // early because mBean is still null.
        viewModel.mCommentDetailData.observe(this, plbn -> {
            if (plbn != null) {
                mBean = plbn;
                // The decoded idStr replaces the injected ID, so the askId sent to the page comes
                // from the server's data.
                politicsID = PoliticsAesUtils.aesDecode(plbn.getIdStr());
                saveBrowseRecord(mBean);
            }
            viewModel.requestPoliticsCollectState(safeID);

        });
        // Each state response rebuilds the share parameters and the bottom bar, so like and
        // collect counts follow the latest state.
        viewModel.mCommentStateData.observe(this, pcsb -> {
            if (mBean == null) {
                return;
            }
            NewsBean.Share shareEntity = mBean.getShare();
            // Runs on each state update, so the page reloads and the routeBean observer is
            // replaced each time.
            initWebView(mBean.getHtml());
            ShareParam shareParam = new ShareParam();
            shareParam.setArticleId(mBean.getId());
            shareParam.setType("govask");
            shareParam.setTitle(shareEntity.getTitle());
            shareParam.setImage(shareEntity.getImage());
            shareParam.setUrl(shareEntity.getUrl());
            shareParam.setTitleUrl(shareEntity.getUrl());
            shareParam.setArticleId(mBean.getId());
            shareParam.setType("govask");
            // The like count is passed as text, and the praise and collect flags come from the
            // state response. The id, title and type strings identify this item to the bottom bar.
            CommonDiscusBottomView.BottomViewBean bottomViewBean = new CommonDiscusBottomView.BottomViewBean(
                    mBean.getIdStr(),
                    "",
                    mBean.getTitle(),
                    "govAsk",
                    "govask_detail",
                    "" + pcsb.getPraiseNum(),
                    "0",
                    pcsb.getPraise(),
                    pcsb.getCollect(),
                    shareParam);
            bottomView.showView(this, bottomViewBean);
        });


    }

    /**
     * The argument is the item's html address, and the query parameters are appended to it. For
     * example, orgId 12, idStr "a", orgStr "b" and politicsID "7" give
     * "?orgid=12&idStr=a&orgidStr=b&askId=7". Uri.decode turns any percent escapes in those values
     * back into plain characters before loading.
     */
    private void initWebView(String url) {

        String param = "?orgid=" + mBean.getOrgId() +
                "&idStr=" + mBean.getIdStr() + "&orgidStr=" + mBean.getOrgStr()+"&askId="+politicsID+"";
        url = url + Uri.decode(param);
        webView.loadWithUrl(url);
        setWebView(webView);
        // The audio provider is looked up by its route on each reload, and its radio view model is
        // used to report the radio state.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        final SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        // Ties the video player to this activity's lifecycle; the same call is repeated after each
        // reset below.
        getLifecycle().addObserver(videoPlayer);
        // Without this removal, every reload would add another observer, and one message would be
        // handled several times.
        if (routeObserver != null) {
            routeBeanChangeData.removeObserver(routeObserver);
        }
        routeBeanChangeData.observe(PoliticsNetDetailAty.this, routeObserver = new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean data) {
                Log.e("qwh", "RouteBean过来啦== " + gson.toJson(data));
                switch (data.getApi()) {
                    // Router messages carry a route name; only "commentList" is handled, and it
                    // opens the comment list for this item under the "govask" key.
                    case "c2s_router":

                        switch (data.getData().getRoute()) {
                            case "commentList":
                                //评论
                                ARouter.getInstance().build("/common/DiscussAty")
                                        .withString("id", mBean.getId())
                                        .withString("classifyKey", "govask")
                                        .navigation();
                                break;

                        }

                        break;
                    case "c2s_onPlaying":

                        //监听H5广播播放状态
                        if (data.getData().isPlaying()) {
                            // When the page reports that its own audio is playing, the radio state
                            // is set to finished and the inline video is closed.
                            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                            closePlayer();
                        }
                        break;
                    case "c2s_showFullVideoPlayer":
                        //点击播放视频事件

                        playAudio.stop();
                        // Native audio is stopped and transient focus is requested before the
                        // video starts, so other players pause.
                        stopAudio();
                        //点击视频播放滚动到前面,普通视频与竖向视频混合适配
                        LoadingX5WebView webView = PoliticsNetDetailAty.this.webView;
                        // Without the X5 extension the page cannot be scrolled, so only a toast is
                        // shown; the video still opens below.
                        if (webView == null || webView.getWebView().getX5WebViewExtension() == null) {
                            Toast.makeText(PoliticsNetDetailAty.this, "内核加载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // Scrolls by the video's reported top minus 50 dp; for example, a top
                            // of 200 scrolls by 150 dp converted to pixels.
                            webView.getWebView().getX5WebViewExtension().scrollBy(0, ConvertUtils.dp2px(data.getData().getTop() - 50));
                        }
                        //更新ui数据
                        videoLayout.setVisibility(View.VISIBLE);
                        video_close.setVisibility(View.VISIBLE);
                        //重置播放器
                        superPlayerModel.url = (data.getData().getVideo());
                        // The player is reset before the new url and ads are applied, and then
                        // re-observed for lifecycle events.
                        videoPlayer.resetPlayer();
                        getLifecycle().addObserver(videoPlayer);

                        superPlayerModel.url = (data.getData().getVideo());
                        //广告处理
                        setAd(data, superPlayerModel);
                        //按钮处理
                        videoPlayer.setWindowBackBTVisible(false, null);
                        videoPlayer.playWithModel(superPlayerModel);
                        videoPlayer.playWithModel(superPlayerModel);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the player's ad model from the message's ad list. Type 3 fills the playing ad and type
     * 5 fills the pause ad. Each type uses only the first entry of its list, and a later ad of the
     * same type overwrites an earlier one. An empty or null list clears the ad model, so ads from
     * a previous video are not reused.
     */
    private void setAd(RouteBean data, SuperPlayerModel superPlayerModel) {
        // Ads are attached only when the list is non-empty; otherwise adModel is cleared.
        if (data.getData().getVideoAD() != null && data.getData().getVideoAD().size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < data.getData().getVideoAD().size(); i++) {
                AdvertBean ad = data.getData().getVideoAD().get(i);
                int type = ad.getAdsenseType();
                switch (type) {
                    case 3:
                        //普通视频广告
                        List<AdvertBean.AdvertVoListBean> videoVoList = ad.getAdvertVoList();
                        if (videoVoList != null && videoVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = videoVoList.get(0);
                            playerADModel.adID = advertVoListBean.getId() + "";
                            // An advertForm of 1 marks an image ad; any other value is treated as
                            // a video ad.
                            if (advertVoListBean.getAdvertForm() == 1) {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "img";
                            } else {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "video";
                            }
                            playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();
                            // The ad click handler is installed only when the link has a
                            // parameter; clicks inside the double-click window are ignored.
                            if (advertVoListBean.getLinkAddressObj().getParam() != null) {
                                videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        if (NoDoubleClickUtils.isDoubleClick())
                                            return;
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());
                                    }
                                });
                            }
                        }
                        break;
                    case 5:
                        //暂停广告
                        List<AdvertBean.AdvertVoListBean> adPauseVoList = ad.getAdvertVoList();
                        if (adPauseVoList != null && adPauseVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = adPauseVoList.get(0);
                            // The pause ad keeps its own id, image url, jump target and open type,
                            // separate from the playing-ad fields.
                            playerADModel.adPauseID = advertVoListBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        } else {
            superPlayerModel.adModel = null;
        }

    }

    /**
     * Takes transient audio focus with a listener that does nothing, so other apps pause while the
     * video plays. The manager and listener are stored so focus can be abandoned later.
     */
    private void stopAudio() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //获取音频焦点
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);


    }


    /**
     * Ignored when called again within the double-click window; otherwise it hides the player area
     * and destroys the player.
     */
    public void closePlayer() {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        videoLayout.setVisibility(View.GONE);
        videoPlayer.onDestroy(this);
    }


    /**
     * Releases the focus taken for a video, then requests the detail again. Each return to the
     * page reloads the data and, through the observers, the web view.
     */
    @Override
    public void onResume() {

        //释放 stopAudio() 中申请的音频焦点
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        viewModel.requestPoliticsDetail(safeID);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
    }

    /**
     * The player handles back first when it leaves full screen; only otherwise does the activity
     * go back.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer.backFromFullToNormal())
            return;
        super.onBackPressed();
    }

    /**
     * Records the visit under safeID with the time in whole seconds; for example, 1700000000123 ms
     * is stored as 1700000000. The row is inserted on the calling thread, which here is the
     * observer's thread.
     */
    private void saveBrowseRecord(PoliticsListBeanNew plbn){
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(safeID);
        entity.setType("govAsk");
        entity.setOpentype("govask_detail");
        entity.setTitle(plbn.getTitle());
        entity.setBrowse_time(System.currentTimeMillis()/1000L);
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

}
