/*
 * Loads an article by the id in the param extra. onCreate binds the views, observes
 * NewsDetailsModel and fires the detail and body requests. The detail result fills the title, the
 * optional video player, the share parameters and the bottom bar, and the HTML result goes into
 * the web view. listenAudio asks the model for a read-aloud URL, which comes back through
 * readUrlData into playAudio and on to the audio player module. shareParam exists only once a
 * detail arrives, so share and the audio thumbnail depend on it.
 */
package com.belbevik.news.compent.newsdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The article page (param = article id): title, body page, a video article's player, listening,
 * and the like/favourite/comment bar.
 */
@Route(path = "/news/NewsAty")
public class NewsDetailsAty extends BaseLoadingWebAty {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and must not be used before that.
     */
    LoadingX5WebView webView;
    CommonDiscusBottomView bottomLayout;
    RelativeLayout layPlayer;
    SDBasePlayer vedioPlayer;
    ImageView btClose;
    ProgressBar progressBar;
    ImageView imgListen;
    TextView title;
    RelativeLayout parent;

    String newsId;
    NewsDetail detail;
    ShareParam shareParam;
    NewsDetailsModel model;
    private PlayAudioProvider playAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_aty);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set.
        bind = ButterKnife.bind(this);
        initStatusBar();
        newsId = getIntent().getStringExtra("param");
        // webView is non-null only after the bind above.
        setWebView(webView);

        model = getAtyScopeVM(NewsDetailsModel.class);
        model.loadMutableLiveData.observe(this, loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
        model.mutableLiveData.observe(this, newsDetail -> {
            // A null detail leaves detail and shareParam null, so share does nothing and playAudio
            // uses an empty title and thumbnail.
            if (newsDetail == null) {
                ToastUtils.showShort("文章不存在或已下线");
                return;
            }
            detail = newsDetail;
            showDetail();
        });
        // API_CORE is the base URL, so relative links and resources in the HTML resolve against
        // it.
        model.htmlData.observe(this, html -> webView.loadDataWithBaseURLAddJs(ApiConstance.API_CORE, html, "text/html", "utf-8", null));
        model.readUrlData.observe(this, this::playAudio);
        model.request(newsId);
        model.requestHtml(newsId);
    }

    private void showDetail() {
        title.setText(detail.getTitle());
        // Only a non-empty video URL shows the player; otherwise layPlayer keeps the visibility
        // set by its layout.
        if (!TextUtils.isEmpty(detail.getVideo())) {
            layPlayer.setVisibility(View.VISIBLE);
            // Adding the player as a lifecycle observer lets it follow the activity's lifecycle
            // events.
            getLifecycle().addObserver(vedioPlayer);
            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.url = detail.getVideo();
            vedioPlayer.setWindowBackBTVisible(false, null);
            vedioPlayer.playWithModel(superPlayerModel);
        }
        shareParam = new ShareParam();
        shareParam.setArticleId(detail.getId());
        shareParam.setType(detail.getType());
        shareParam.setPublishTime(detail.getTime());
        if (detail.getShare() != null) {
            shareParam.setTitle(detail.getShare().getTitle());
            shareParam.setImage(detail.getShare().getImage());
            shareParam.setUrl(detail.getShare().getUrl());
            // The share URL is used both as the link and as the title link.
            shareParam.setTitleUrl(detail.getShare().getUrl());
            shareParam.setContent(detail.getShare().getDesc());
        }
        CommonDiscusBottomView.BottomViewBean bean = new CommonDiscusBottomView.BottomViewBean(detail.getId(), detail.getCateid(),
                detail.getTitle(), detail.getType(), detail.getOpentype(), detail.getLikenum(), detail.getCommentnum(),
                detail.getIslike(), detail.getIsfavorite(), shareParam);
        bean.setPublishTime(detail.getTime());
        bottomLayout.showView(this, bean);
    }

    public void closePlayer() {
        vedioPlayer.resetPlayer();
        layPlayer.setVisibility(View.GONE);
    }

    public void listenAudio() {
        // Rapid repeat taps are ignored, so one tap sends one read request.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        model.requestRead(newsId);
    }

    /** Plays the article's audio through /play/audio. */
    private void playAudio(String audio) {
        if (TextUtils.isEmpty(audio)) {
            ToastUtils.showShort("暂无语音");
            return;
        }
        if (playAudio == null) {
            // The provider is looked up through ARouter once and reused on later listens.
            playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        }
        RadioViewModel radioViewModel = playAudio.getRadioViewModel();
        BroadcastListEntity entity = new BroadcastListEntity();
        entity.setId(newsId);
        entity.setTitle(detail == null ? "" : detail.getTitle());
        entity.setThumbnail(shareParam == null ? "" : shareParam.getImage());
        entity.setFileurl(audio);
        List<BroadcastListEntity> list = new ArrayList<>();
        list.add(entity);
        // Builds a one-item playlist: the same entity is posted as the clicked item and as the
        // whole list, and then start is called.
        radioViewModel.clickBroadcastListLiveData.postValue(entity);
        radioViewModel.broadcastListLiveData.postValue(list);
        playAudio.start();
    }

    public void toFinish() {
        finish();
    }

    public void share() {
        // Does nothing until a detail has arrived and shareParam exists.
        if (shareParam == null || NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        ShareDialog dialog = new ShareDialog();
        dialog.show(getSupportFragmentManager(), "share");
        dialog.setShareParam(shareParam);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending read-aloud request and lets the bottom view clean up before the base
        // class tears down.
        model.cancleReadRequest();
        bottomLayout.onDestory();
        super.onDestroy();
    }
}
