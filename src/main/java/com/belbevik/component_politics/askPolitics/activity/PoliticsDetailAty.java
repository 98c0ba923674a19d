/*
 * Shows one live item: either a player or a static preview header, then a paged list of entries
 * below it, and vote pages inside web-view dialogs. onCreate injects the route ID. initView then
 * wires the views and listeners, and initData registers the observers and sends the head and list
 * requests. When the head arrives, it fills the player model, connects the socket and requests
 * adverts, and the advert reply is what finally calls playWithModel. Socket messages subscribe to
 * this item's channel once connected and open the small vote dialog when a push arrives, while
 * user, refreshed in onResume, decides between voting and the login route.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsNetProvider;
import com.belbevik.component_politics.askPolitics.bean.PoliticsReviewBean;
import com.belbevik.component_politics.askPolitics.net.PoliticsDetailViewModel;
import com.belbevik.component_politics.askPolitics.view.ProgramHeadView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.X5WebView;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/*
 * 直播详情
 * */
@Route(path = "/askpolitics/PoliticsDetailAty")
public class PoliticsDetailAty extends BaseAty {

    /**
     * Item id, filled by ARouter injection from the "param" extra. It is sent with every detail
     * request and with the socket subscribe and unsubscribe, so it must be set before initData
     * runs.
     */
    String ID = "";

    private PoliticsDetailViewModel viewModel;
    private AdvertViewModel advertViewModel;
    private SDBasePlayer sdBasePlayer;
    /**
     * Shared player model: SetHeadMessage writes url, title and auto-play, and the advert observer
     * writes adModel. The model is handed to the player only inside the advert observer.
     */
    private SuperPlayerModel superPlayerModel = new SuperPlayerModel();
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PoliticsNetProvider politicsNetAdapter;
    private ProgramHeadView programHeadView;
    private WSViewModel wsViewModel;
    /**
     * Current login, re-read in every onResume. Null means logged out; it chooses between the vote
     * dialog and the login route, and decides whether a token is appended to vote URLs.
     */
    private UserEntity user;
    /**
     * Page index starting at 1, sent as a string. It is reset to 1 on refresh and incremented on
     * load-more, so the second page sends "2" with page size "10".
     */
    private int page = 1;
    private int pageSize = 10;
    private ViewStub viewStub;
    private View mLivePreView;
    private ImageView image_vote;
    /**
     * Both vote dialogs are created on first use and then reused for the rest of the activity's
     * life.
     */
    Dialog voteSmallDialog;
    Dialog voteBigDialog;

    /**
     * The small vote URL comes from a govAsk socket push; the big one comes from the head bean's
     * question_url.
     */
    String voteSmallUrl;
    String voteBigUrl;

    /**
     * The head's question_state. Only "1" shows the vote icon, both when the head arrives and
     * after rotation.
     */
    private String question_state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_detail_aty);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        }
        // Injection must run before initData, which sends ID in its first requests.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = BaseApp.getInstance().getUserEntity();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    private void initView() {
        viewStub = findViewById(R.id.politics_pre_container);
        sdBasePlayer = findViewById(R.id.politics_detail_layout);
        // Registering the player as a lifecycle observer lets it receive the activity's lifecycle
        // events.
        getLifecycle().addObserver(sdBasePlayer);
        sdBasePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        image_vote = findViewById(R.id.politics_detail_vote);
        smartRefreshLayout = findViewById(R.id.politics_detail_refreshlayout);
        recyclerView = findViewById(R.id.politics_detail_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        politicsNetAdapter = new PoliticsNetProvider();
        // The header view sits above the list rows and receives department and article data from
        // SetHeadMessage.
        programHeadView = new ProgramHeadView(this);
        politicsNetAdapter.addHeaderView(programHeadView);
        recyclerView.setAdapter(politicsNetAdapter);

        image_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is the value read in the last onResume, so a login done elsewhere counts
                // once this activity resumes.
                if (user != null) {
                    showBigVoteDialog();
                } else {
                    AtyIntent.to("login");
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first load page is 1, so load-more asks for page "2" with
                // size "10". The spinner is finished at once, not when the response lands.
                page++;
                viewModel.request_politicsdetails(ID, page + "", pageSize + "");
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging from the first page.
                page = 1;
                viewModel.request_politicsdetails(ID, page + "", pageSize + "");
                refreshLayout.finishRefresh();
            }
        });


        politicsNetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row opens the same route with no arguments, whatever position was tapped.
                AtyIntent.to("govask_detail");
            }
        });
    }


    private void initData() {

        // The socket view model is app-scoped, so its connection and live data outlive this
        // activity, while the detail view model belongs to this activity.
        wsViewModel = getAppScopeVM(WSViewModel.class);
        viewModel = getAtyScopeVM(PoliticsDetailViewModel.class);
        // Head data drives the rest of setup: socket connect, then header and player fill, then
        // the advert request whose reply starts playback. advertViewModel is assigned further
        // down, so it must be set before this observer first fires.
        viewModel.mCommentData_head.observe(this, reviewBean -> {
            if (reviewBean != null) {
                wsViewModel.wsConnect();
                SetHeadMessage(reviewBean);
                advertViewModel.requestAdvertByModuleId("", reviewBean.getId(), "2", BaseApp.orgid, "", "3,5", "");

            }
        });

        viewModel.mCommentData.observe(this, list_data -> {
            // A null or empty page is ignored and the current rows stay. A non-empty page replaces
            // the adapter's whole list through setNewInstance.
            if (list_data != null && list_data.size() > 0) {
                politicsNetAdapter.setNewInstance(list_data);
            }
        });
        //部门、逐条提问列表
        viewModel.request_politicsHeads(ID);
        // The head and the first list page are requested together, and their replies arrive
        // through the two observers above.
        viewModel.request_politicsdetails(ID, page + "", pageSize + "");


        //直播的广告
        advertViewModel = getAtyScopeVM(AdvertViewModel.class);
        // Builds one ad model from the advert groups: type 5 fills the adPause fields, type 3
        // fills the main ad fields, and other types are skipped. Only the first entry of each
        // group is read, and a later group of the same type overwrites an earlier one.
        advertViewModel.advertLiveData.observe(this, list -> {
            if (list != null && list.size() > 0) {
                SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
                for (int i = 0; i < list.size(); i++) {
                    AdvertBean advertBean = list.get(i);
                    int adsenseType = advertBean.getAdsenseType();
                    List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                    switch (adsenseType) {
                        case 5:
                            if (advertVoList != null && advertVoList.size() > 0) {
                                AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                                playerADModel.adPauseID = advertVoListBean.getId() + "";
                                playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                                playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                            break;
                        case 3:
                            if (advertVoList != null && advertVoList.size() > 0) {
                                AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                                playerADModel.adID = advertVoListBean.getId() + "";
                                // advertForm 1 sets type "img"; any other value sets "video",
                                // using the same URL field.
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

                                // The click handler is installed only when a link parameter
                                // exists. It ignores rapid repeat taps and opens the link by its
                                // open type.
                                if (advertVoListBean.getLinkAddressObj().getParam() != null) {
                                    sdBasePlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                        @Override
                                        public void click() {
                                            if (NoDoubleClickUtils.isDoubleClick()) {
                                                return;
                                            }
                                            AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());
                                        }
                                    });
                                }
                            }
                            break;
                    }
                }
                superPlayerModel.adModel = playerADModel;
            }
            // Runs even when no adverts come back, so the video still plays and adModel keeps its
            // previous value.
            sdBasePlayer.playWithModel(superPlayerModel);
        });


        wsViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsBeanWSBroadBean) {
                if (wsBeanWSBroadBean == null) {
                    return;
                }
                // Pushes that arrive while the activity is not resumed are dropped, not queued.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                if (sdBasePlayer == null)
                    return;
                Log.i("socket", "我接受的" + wsBeanWSBroadBean.getData()
                        + (wsBeanWSBroadBean.getData() != null ? wsBeanWSBroadBean.getData().getType() : null));
                WSBroadBean data = wsBeanWSBroadBean.getData();
                if (data != null && !TextUtils.isEmpty(data.getType())) {
                    if (data.getData() == null) {
                        return;
                    }
                    // A "connect_status" message subscribes this item's govAsk channel, so a
                    // subscription follows each reported connect. A "govAsk" push carries a JSON
                    // string, and its url opens in the small vote dialog.
                    switch (data.getType()) {
                        case "govAsk":

                            // The payload is cast to String here, so govAsk pushes are expected to
                            // carry their JSON as text.
                            String type_data = (String) data.getData();

                            if (!TextUtils.isEmpty(type_data)) {
                                String title = JSONUtils.filterString(type_data, "title");
                                voteSmallUrl = JSONUtils.filterString(type_data, "url");
                                showSmallVoteDialog();
                            }
                            break;
                        case "connect_status":
                            wsViewModel.subs("govAsk", ID);
                            break;

                    }
                }
            }
        });
    }

    /**
     * Applies the head bean: it sets the vote icon visibility and the big vote URL first. It then
     * fills either the playable video or, when the URL is empty, a preview with banner, title,
     * share and back buttons in place of the hidden player.
     */
    private void SetHeadMessage(PoliticsReviewBean bean) {

        String videoUrl = bean.getUrl();
        voteBigUrl = bean.getQuestion_url();
        question_state = bean.getQuestion_state();
        if ("1".equals(question_state)) {
            image_vote.setVisibility(View.VISIBLE);
        } else {
            image_vote.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            superPlayerModel.url = videoUrl;
            superPlayerModel.title = bean.getTitle();
            // Only the model is filled here; playback starts once the advert observer passes the
            // model to the player.
            superPlayerModel.isAutoPlay = true;
            sdBasePlayer.initShareBT(true);
            sdBasePlayer.setOnPlayerShareListener(new SuperPlayerView.OnPlayerShareListener() {
                @Override
                public void share() {
                    toLiveShare(bean);
                }
            });
        } else {
            // A ViewStub can be inflated only once, so this branch may run once per activity. Its
            // child views are then looked up through the activity.
            mLivePreView = viewStub.inflate();
            TextView textView = findViewById(R.id.live_pre_tv_title);
            ImageView imageView_share = findViewById(R.id.live_pre_iv_share);
            ImageView imageView_back = findViewById(R.id.live_pre_iv_back);
            ImageView imageView_bg = findViewById(R.id.live_pre_iv_bg);
            textView.setText(bean.getTitle());
            Glide.with(this).load(bean.getBanner()).into(imageView_bg);

            imageView_share.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    toLiveShare(bean);
                }
            });
            imageView_back.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    finish();
                }
            });
            // INVISIBLE keeps the player's layout space, unlike GONE.
            sdBasePlayer.setVisibility(View.INVISIBLE);
        }
        //部门
        programHeadView.SetNewData(bean.getDepartments(), bean.getArticle_list());

    }


    /**
     * Opens the share sheet for the head bean with its share title, image, link and description.
     * The share is tagged govAsk and keyed by the bean id for favourites, reports and share cards.
     */
    private void toLiveShare(PoliticsReviewBean bean) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        PoliticsReviewBean.ShareBean shareBean = bean.getShare();
        shareParam.setTitle(shareBean.getTitle());
        shareParam.setImage(shareBean.getImage());
        shareParam.setUrl(shareBean.getUrl());
        shareParam.setContent(shareBean.getDesc());
        shareParam.setArticleId(bean.getId());
        shareParam.setType("govAsk");
        shareDialog.setShareParam(shareParam);
        shareDialog.setCollected(false);
        shareDialog.setFavoritesParams(bean.getTitle(), "govAsk", bean.getId());
        shareDialog.setReportParam(bean.getTitle(), "govAsk", bean.getId());
        shareDialog.setShareCardId(bean.getId(), "govAsk");
        //分享点击事件
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity entity) {
                // Only the report item is handled here: it opens a text input asking for the
                // report reason and closes the share sheet.
                if (entity.getId() == ShareItemType.REPORT) {
                    InputTextFragment editTextFragmen = new InputTextFragment();
                    editTextFragmen.show(getSupportFragmentManager(), "input");
                    editTextFragmen.setTitle("举报");
                    editTextFragmen.setContentHint("请说明举报原因");
                    shareDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press in fullscreen returns the player to normal size and stops here; only a
        // press in normal mode leaves the activity.
        if (sdBasePlayer.backFromFullToNormal()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When voting is open, the vote icon shows only in portrait and is hidden in landscape.
        if ("1".equals(question_state)) {
            image_vote.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the govAsk subscription made on connect_status, since the socket view model
        // lives at app scope.
        wsViewModel.unSubs("govAsk", ID);
    }


    /**
     * The first call builds, loads and shows the dialog. Later calls reload the current
     * voteSmallUrl in the existing web view and show the dialog if it is hidden.
     */
    private void showSmallVoteDialog() {
        if (voteSmallDialog == null) {
            initVoteSamllDialog();
        } else {
            X5WebView x5WebView = (X5WebView) voteSmallDialog.findViewById(R.id.web_view);
            // A logged-in user (id at least 1 and a token) gets the token appended with "&", so
            // the URL is expected to already hold a query string.
            if (user != null && user.getId() >= 1 && user.getToken() != null) {
                voteSmallUrl = voteSmallUrl + "&token=" + user.getToken();
            }
            x5WebView.loadUrl(voteSmallUrl);
            if (!voteSmallDialog.isShowing()) {
                voteSmallDialog.show();
            }
        }
    }

    /**
     * Unlike the small dialog, later calls only show the big dialog again; its page is loaded
     * once, at creation.
     */
    private void showBigVoteDialog() {
        if (voteBigDialog == null) {
            initVoteBigDialog();
        } else {
            if (!voteBigDialog.isShowing()) {
                voteBigDialog.show();
            }
        }
    }

    /**
     * The close button only dismisses, so the dialog and its web view stay for reuse.
     */
    private void initVoteSamllDialog() {
        voteSmallDialog = new Dialog(this, R.style.vote_samll_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_small, null);
        voteSmallDialog.setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        X5WebView x5WebView = view.findViewById(R.id.web_view);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteSmallDialog.dismiss();
            }
        });
        if (user != null && user.getId() >= 1 && user.getToken() != null) {
            voteSmallUrl = voteSmallUrl + "&token=" + user.getToken();
        }
        x5WebView.loadUrl(voteSmallUrl);
        voteSmallDialog.show();
    }

    private void initVoteBigDialog() {
        voteBigDialog = new Dialog(this, R.style.vote_samll_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_big, null);
        voteBigDialog.setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        X5WebView x5WebView = view.findViewById(R.id.web_view);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteBigDialog.dismiss();
            }
        });
        if (user != null && user.getId() >= 1 && user.getToken() != null) {
            voteBigUrl = voteBigUrl + "&token=" + user.getToken();
        }
        x5WebView.loadUrl(voteBigUrl);
        Window window = voteBigDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Height is the screen height plus 75, minus a 16:9 box as wide as the screen. On
            // 1080×2340 this gives 2340 + 75 − 9720/16 = 2340 + 75 − 607 = 1808, using integer
            // division.
            int height = ScreenUtils.getScreenHeight() + 75 - ScreenUtils.getScreenWidth() * 9 / 16;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // The dialog is pinned to the bottom of the screen at full width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        voteBigDialog.show();

    }

}
