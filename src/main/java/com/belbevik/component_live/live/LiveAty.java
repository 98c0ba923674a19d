/*
 * Shows one live broadcast and connects it to the shared websocket channel. LiveViewModel supplies
 * the live record, and that record triggers an advert request. The advert result, which may be
 * null, then builds the header, tabs, like/share/gift controls and either the player or a pre-live
 * placeholder, and only after that opens the socket. Once the socket reports connect_status, the
 * screen subscribes to this live's channel, and broadcasts for mLiveID update viewer counts,
 * likes, danmaku, red packets and shop goods. initCommonInfo and initPlayer set the danmaku, gift
 * and shop flags, and every later play model from mLivePlayerData is stamped with them.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.CommonTabView;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.livegift.MagicTextView;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.view.CommentDialog;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The ARouter route path under which this screen is opened; ARouter injection runs in onCreate
 * before any view or data setup.
 */
@Route(path = "/live/LiveAty")
public class LiveAty extends BaseAty {
    /**
     * The live id used in several ways: it is the request key for the live record, the socket
     * symbol that broadcasts must match, and the channel name for subscribe, unsubscribe and send.
     * It is also passed through Integer.parseInt for the shop and present dialogs, so those paths
     * need numeric text.
     */
    String mLiveID = "0";
    /**
     * The player view shows either the stream or the teaser. It is added as a lifecycle observer
     * whenever a model is about to play, and it decides whether a back press only leaves
     * fullscreen.
     */
    private SDBasePlayer mLivePlayer;
    /*Fragment start*/
    ViewPager2 mLiveViewpager;
    MagicIndicator mLiveIndicator;
    /**
     * A new adapter is created on every refreshTabs call, so the previous fragments are dropped
     * along with it.
     */
    private LiveFragmentAdapter mLiveFragmentAdapter;
    private List<LiveBean.SettingsBean.TabBean> mDataList;
    /**
     * The indicator's navigator is rebuilt with each tab list; its title colours depend on
     * mIsCustomTheme as it stands at build time.
     */
    private CommonNavigator commonNavigator;
    /**
     * Created only when the department can be followed, in initAuthInfo; it stays null otherwise
     * and is only used from the follow button installed there.
     */
    private CommonBaseViewModel commonBaseViewModel;
    /*Fragment end*/

    //socket
    private WSViewModel mWSViewModel;
    //网络数据
    private LiveViewModel mLiveViewModel;
    /**
     * Its advertLiveData acts as the second stage of page setup: every emission, including null,
     * rebuilds the page and reconnects the socket.
     */
    private AdvertViewModel mADViewModel;
    /**
     * Holds the last non-null live record. The fragment adapter, the share dialog and the favorite
     * toggle read it after the first load.
     */
    private LiveBean mLiveBean;
    /**
     * A LoadSir wrapper around the tab pager that switches between the error callback (no live
     * record) and the normal content.
     */
    LoadService mLoadServer;
    private ImageView mLiveAuthAvatar;
    private TextView mLiveAuthName;
    private TextView mLiveViewersCount;
    private RecyclerView mLiveAuthViewers;
    private ImageView mLiveAuthSubs;
    private ImageView mLiveIndicatorBG;
    /**
     * Refreshed on every isLogin call; it holds the current user or null.
     */
    private UserEntity mUserEntity;

    /*点赞 start*/
    private View mLiveLikeButton;
    /**
     * The like controls are looked up only when the "like" module is shown, so these fields stay
     * null otherwise.
     */
    private Group mLiveLikeContainer;
    /**
     * Its view tag holds the count of taps not yet sent to the server; it is reset to 0 after each
     * batch is sent.
     */
    private MagicTextView mLiveLikeNumButton;
    private KsgLikeView mLiveLikeView;
    private TextView mLiveLikeCount;
    /**
     * Debounces like taps: each tap cancels the pending task and schedules a new one, so taps less
     * than 2000 ms apart are sent as one batch.
     */
    private Timer mLikeTimer;
    /**
     * Set only by initLikeButton; it lets onConfigurationChanged touch the like container without
     * a null check.
     */
    private boolean mIsLiveLikeShow = false;
    /*点赞 end*/
    /*repeat socket*/
    boolean isFirst = true;
    /*模块*/
    boolean mIsCustomTheme = false;
    /**
     * These three flags are filled during setup and copied onto every model that later arrives
     * through mLivePlayerData, so a replayed stream keeps the same features.
     */
    private boolean mLiveNeedDanmark = false;
    private boolean mLiveNeedGift = false;
    private boolean mLiveNeedShop = false;
    /**
     * Non-null only after the pre-live placeholder has been inflated; a later play model hides it
     * and reveals the player.
     */
    private View mLivePreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the layout is set, and views are found before view models are
        // observed, because the observers write straight into those views.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.live_aty_content);
        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }
        initView();
        initViewModel();
    }

    private void initView() {
        mLivePlayer = findViewById(R.id.sd_plauer);
        mLiveViewpager = findViewById(R.id.live_viewpager);
        mLiveIndicator = findViewById(R.id.live_indicator);
        //关注栏内容
        mLiveAuthAvatar = findViewById(R.id.live_auth_avatar);
        // Header views for the publishing department: avatar, name, online count, recent viewer
        // avatars and the follow button.
        mLiveAuthName = findViewById(R.id.live_auth_name);
        mLiveViewersCount = findViewById(R.id.live_auth_viewers_count);
        mLiveAuthViewers = findViewById(R.id.live_auth_viewers);
        mLiveAuthSubs = findViewById(R.id.live_auth_subs);
        mLiveIndicatorBG = findViewById(R.id.live_indicator_bg);
        // Recent viewer avatars scroll horizontally in one row.
        mLiveAuthViewers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Registering the pager with LoadSir lets the error page replace the tab area when the
        // live record fails to load.
        mLoadServer = LoadSir.getDefault().register(mLiveViewpager);
        // Enables the player's own back button; it closes the screen rather than leaving
        // fullscreen.
        mLivePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the tab strip and the pager for the given tabs. The navigator is attached and bound
     * to the pager first, then refreshed, and only then does the adapter receive its data, so
     * titles and pages use the same list. refreshTabs always passes a non-null list.
     */
    private void bindViewPager(List<LiveBean.SettingsBean.TabBean> tabs) {
        mLiveFragmentAdapter = new LiveFragmentAdapter(this);
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero titles, so getTitleView is not asked for any index.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonTabView commonTabView = new CommonTabView(context, tabs.get(index).getTitle());
                // With exactly two tabs each title gets 100 px of side padding, which spreads them
                // wider. Any other count gets 40 px.
                if (tabs.size() == 2) {
                    commonTabView.setPadding(100, 0, 100, 0);
                } else {
                    commonTabView.setPadding(40, 0, 40, 0);
                }
                // Custom themes draw both normal and selected titles in white; otherwise they use
                // the line and primary colours.
                commonTabView.setNormalColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.news_line));
                commonTabView.setSelectedColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.primary));
                // Tapping a title selects the page at the same index, since titles and pages come
                // from one list.
                commonTabView.setOnClickListener(view -> {
                    mLiveViewpager.setCurrentItem(index);
                });
                return commonTabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // The indicator keeps its own default colour unless a custom theme is active, in
                // which case it is white.
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                if (mIsCustomTheme) {
                    indicator.setColors(ContextCompat.getColor(context, R.color.white));
                }
                return indicator;
            }
        });
        mLiveIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
        commonNavigator.notifyDataSetChanged();
        mLiveFragmentAdapter.setNewData(tabs);
    }

    /**
     * Order matters here. Observers on live data, adverts and play URLs are registered before
     * requestLive runs, and the socket observer is registered last. WSViewModel is app-scoped and
     * shared beyond this screen, which is why broadcasts are filtered by symbol.
     */
    private void initViewModel() {
        mLiveViewModel = getAtyScopeVM(LiveViewModel.class);
        mWSViewModel = getAppScopeVM(WSViewModel.class);
        mADViewModel = getAtyScopeVM(AdvertViewModel.class);
        //直播的数据更新
        mLiveViewModel.mLiveData.observe(this, new Observer<LiveBean>() {
            // Handles the live record. A null record shows the error page; a non-null one reports
            // the view, requests adverts (or posts null) and saves a browse record.
            @Override
            public void onChanged(LiveBean liveBean) {
                if (liveBean == null) {
                    mLoadServer.showCallback(ErrorCallback.class);
                } else {
                    mLiveBean = liveBean;
                    ReportUtils.ReportLive(mLiveBean.getId(), mLiveBean.getAddr());
                    mLoadServer.showSuccess();
                    // When settings carry a tab list, the advertising flag decides whether adverts
                    // are fetched. Without a tab list, adverts are always requested.
                    if (isNewSet(mLiveBean.getSettings())) {
                        if (!mLiveBean.getSettings().isAdvertising()) {
                            // Posting null still fires the advert observer, so the page is set up
                            // with no adverts instead of waiting.
                            mADViewModel.advertLiveData.postValue(null);
                        } else {
                            mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
                        }
                    } else {
                        mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
                    }
                    // A browse record is written each time a non-null live record arrives, not
                    // just once.
                    saveBrowseRecord(mLiveBean);

                }
            }
        });
        mADViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> bean) {
                // Setup runs before the socket connects, so the viewer adapter exists before any
                // userInfo or count broadcast arrives.
                initCommonInfo(mLiveBean, bean);
                mWSViewModel.wsConnect();
            }
        });
        //直播播放地址更新
        mLiveViewModel.mLivePlayerData.observe(this, liveModel -> {
            // If the placeholder was shown because the live had not started, a new play address
            // swaps it for the player and attaches the player to the lifecycle.
            if (mLivePreView != null) {
                mLivePreView.setVisibility(View.GONE);
                mLivePlayer.setVisibility(View.VISIBLE);
                getLifecycle().addObserver(mLivePlayer);
            }
            // The model from the view model does not carry these feature flags itself, so the
            // values found during setup are copied in before playing.
            liveModel.isNeedDanmark = mLiveNeedDanmark;
            liveModel.isNeedGift = mLiveNeedGift;
            liveModel.isShop = mLiveNeedShop;
            mLivePlayer.playWithModel(liveModel);
        });
        //直播播放地址更新 end
        mLiveViewModel.requestLive(mLiveID, "1");
        // Dispatches socket broadcasts by type. Each is dropped when the screen is not resumed,
        // when the player is missing, or when its type or data is empty.
        mWSViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsModelWSBean) {
                if (wsModelWSBean == null) return;
                // Broadcasts that arrive while the screen is paused are skipped rather than
                // queued.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                if (mLivePlayer == null) return;
                Log.i("socket", "我接受的" + wsModelWSBean.getData().toString() + wsModelWSBean.getData().getType());
                WSBroadBean wsModel = wsModelWSBean.getData();
                if (wsModel == null || TextUtils.isEmpty(wsModel.getType())) return;
                // Only connect_status is accepted from any channel; every other type must carry
                // this live's id as its symbol.
                if (!wsModel.getType().equals("connect_status") && !wsModelWSBean.getSymbol().equals(mLiveID))
                    return;
                Object wsData = wsModel.getData();
                if (wsData == null) return;
                switch (wsModel.getType()) {
                    case "userInfo":
                        // userInfo appends one avatar to the recent viewer row; it is ignored
                        // until initCommonInfo has created the adapter.
                        if (liveAuthViewerAdapter != null) {
                            WSUserInfoBean wsUserInfoBean = (WSUserInfoBean) wsData;
                            liveAuthViewerAdapter.addData(wsUserInfoBean.getAvatar());
                        }
                        break;
                    case "likeCount":
                        if (wsModel.getData() != null) {
                            String likeCount = wsData.toString();
                            if (mLiveLikeCount != null) {
                                // The count is formatted by NumberUtil before display.
                                likeCount = "" + likeCount;
                                mLiveLikeCount.setText(NumberUtil.formatLikeNum(likeCount));
                            }
                        }
                        break;
                    case "count":
                        String countNumber = wsData.toString();
                        // The count text must be an integer string, because the same value is
                        // passed to Integer.parseInt for the viewer adapter.
                        mLiveViewersCount.setText(NumberUtil.formatClickNum(countNumber) + "人在线");
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(countNumber));
                        }

                        break;
                    case "car":
                        if (wsModel.getData() != null) {
                            // A purchase notice, as sent by the shop button in initPlayer, is
                            // shown as an ordinary barrage line carrying only its text.
                            String carMark = wsData.toString();
                            DanMarkBean danMarkBean = new DanMarkBean();
                            danMarkBean.setType("barrage");
                            danMarkBean.setMessage(carMark);
                            if (mLivePlayer != null) {
                                mLivePlayer.sendDanMark(danMarkBean);
                            }
                        }
                        break;
                    case "redpacket":
                        WSMoneyBean wsMoneyBean = (WSMoneyBean) wsData;
                        // The red packet dialog opens only while the activity is alive, and it is
                        // told whether the player is fullscreen.
                        if (!isDestroyed()) {
                            LiveMoneyDialog.newInstance(LiveAty.this,
                                    mLiveID,
                                    wsMoneyBean.getRedpacketID(),
                                    wsMoneyBean.getRedpacketBody(),
                                    wsMoneyBean.getRedpacketLiveName(),
                                    wsMoneyBean.getRedpacketLiveIcon(),
                                    mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN)
                                    .setOnScreenHorizonDismissListener(redId -> {
                                        //红包结束如果在全屏状态下需要先转为小屏，
                                        mLivePlayer.backFromFullToNormal();
                                        // When the dialog is dismissed in landscape, the player
                                        // first returns to normal size and then the result dialog
                                        // opens for that packet id.
                                        LiveMoneyResultDialog.newInstance(LiveAty.this, redId);
                                    });
                        }

                        break;
                    case "shop":
                        if (mLivePlayer != null) {
                            // Pushes the recommended goods into the player's shop overlay.
                            mLivePlayer.refreshShoppingRecommendShopGoods((ShoppingBean) wsData);
                        }
                        break;
                    case "gift":
                    // Gifts and barrages both arrive as DanMarkBean and go straight to the
                    // player's danmaku layer.
                    case "barrage":
                        DanMarkBean mDataContent = (DanMarkBean) wsData;

                        if (mLivePlayer != null) {
                            mLivePlayer.sendDanMark(mDataContent);
                        }
                        break;
                    case "connect_status":
                        // A subscription is made on every connect_status, so reconnects
                        // resubscribe to this live's channel.
                        mWSViewModel.subs("live", mLiveID);
                        isFirst = false;
                        break;
                }
            }
        });
    }

    /**
     * True only when settings exist and carry a tab list. The code treats this as the settings
     * form that also holds module switches and the advertising flag.
     */
    private boolean isNewSet(LiveBean.SettingsBean settings) {
        return settings != null && settings.getTab() != null;
    }

    /**
     * Builds everything that depends on the live record and the advert list: header, viewer row,
     * tabs, module controls, and then either the player or the placeholder. It returns early with
     * no record, which happens when adverts arrive before the live data.
     */
    private void initCommonInfo(LiveBean liveBean, List<AdvertBean> bean) {
        if (liveBean == null) {
            return;
        }
        if (liveBean.getDepartment() != null)
            initAuthInfo(liveBean.getDepartment());
        // A fresh viewer adapter replaces any earlier one on each call, seeded with the history
        // avatars from the record.
        liveAuthViewerAdapter = new LiveAuthViewerAdapter(this); // 关注人
        mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
        liveAuthViewerAdapter.setData(liveBean.getHistory_avatar());
        LiveBean.SettingsBean settingsBean = liveBean.getSettings();
        // Tabs are built before the module loop, so theme colours are settled before any button is
        // shown.
        refreshTabs(settingsBean);
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        //是否显示点赞
        if (isNewSet(settingsBean)) {
            // Each module key switches on one feature; unknown keys are ignored and a hidden
            // module leaves its control untouched.
            for (LiveBean.SettingsBean.ModuleBean item : settingsBean.getModule()) {
                switch (item.getKey()) {
                    case "like":
                        if (item.isShow()) {
                            initLikeButton(liveBean);
                        }
                        break;
                    case "share":
                        if (item.isShow()) {
                            initLiveShare();
                        }
                        break;
                    case "car":
                        // The shop flag follows the module's show value either way, and the live
                        // id is parsed as the shop id.
                        mLiveNeedShop = item.isShow();
                        superPlayerModel.isShop = mLiveNeedShop;
                        superPlayerModel.mShopID = Integer.parseInt(mLiveID);
                        break;
                    case "reward":
                        if (item.isShow()) {
                            // Gifts are enabled only when shown; the flag is kept so later play
                            // models include the gift UI.
                            mLiveNeedGift = true;
                            superPlayerModel.isNeedGift = true;
                            initLivePresent();
                        }
                        break;
                }
            }
        }
        // The player is used when either condition holds. The first is that the live has not
        // started and a teaser exists. The second is that the live has started, or its start time
        // has already passed, while it has not ended and has an address. For example, a
        // not-started live with no teaser, a start time one hour ago and an address goes to
        // initPlayer, which then plays the address. An ended live always gets the placeholder.
        if ((liveBean.getLivestate() == LiveStatus.LIVE_NOT_START && !TextUtils.isEmpty(liveBean.getTeaservideo()))
                || ((liveBean.getLivestate() != LiveStatus.LIVE_NOT_START ||
                (TimeUtils.string2Millis(liveBean.getStart_time()) > 0 &&
                        TimeUtils.string2Millis(liveBean.getStart_time()) < System.currentTimeMillis())) &&
                        liveBean.getLivestate() != LiveStatus.LIVE_END && !TextUtils.isEmpty(liveBean.getAddr()))) {
            initPlayer(superPlayerModel, liveBean, settingsBean, bean);
        } else {
            // The placeholder shows the title, the poster as background, and share and back
            // buttons; the player is hidden until a play address arrives.
            mLivePreView = ((ViewStub) findViewById(R.id.live_pre_container)).inflate();
            TextView preTitle = findViewById(R.id.live_pre_tv_title);
            ImageView preShare = findViewById(R.id.live_pre_iv_share);
            ImageView preBack = findViewById(R.id.live_pre_iv_back);
            ImageView preBG = findViewById(R.id.live_pre_iv_bg);
            preTitle.setText(liveBean.getTitle());
            Glide.with(this).load(liveBean.getPoster()).into(preBG);
            preShare.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    toLiveShare();
                }
            });
            preBack.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    finish();
                }
            });

            // INVISIBLE keeps the player's layout space, so the surrounding layout does not shift.
            mLivePlayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a masked display name for the purchase notice from the logged-in nickname. A name
     * longer than two characters keeps its first and last characters, so "abcd" becomes "a***d". A
     * two-character name becomes "ab" → "a****". Shorter names, and logged-out users, get a random
     * mask.
     */
    private String getShopNickName() {
        String shopNickName;
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            String nickName = userEntity.getNickname();
            if (nickName.length() > 2) {
                shopNickName = nickName.substring(0, 1) + "***" + nickName.substring(nickName.length() - 1);
            } else if (nickName.length() > 1) {
                shopNickName = nickName.substring(0, 1) + "****";
            } else {
                shopNickName = getShopNickNameUnLogin();
            }
        } else {
            shopNickName = getShopNickNameUnLogin();
        }
        return shopNickName;
    }

    private Random mRandom;

    /**
     * Generates a random masked name from two lowercase letters, with a coin flip deciding whether
     * the first is capitalised. For example, a coin of 0 with letters q and z gives "Q***z"; a
     * coin of 1 gives "q***z".
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        int coin = mRandom.nextInt(2);
        // random lowercase letters 'a'..'z'
        int topNumber = 97 + mRandom.nextInt(26);
        // nextInt(26) yields 0..25, and adding 97 keeps each value within the lowercase letter
        // range.
        int footNumber = 97 + mRandom.nextInt(26);
        char topLetter = (char) topNumber;
        char footLetter = (char) footNumber;
        if (coin == 0) {
            return Character.toUpperCase(topLetter) + "***" + footLetter;
        } else {
            return topLetter + "***" + footLetter;
        }
    }

    private void initPlayer(SuperPlayerModel superPlayerModel, LiveBean liveBean,
                            LiveBean.SettingsBean settingsBean, List<AdvertBean> bean) {
        // In state 1 with a start time still in the future the teaser video plays; in every other
        // case the live address plays. The start time from TimeUtils is compared against the
        // current time, both in milliseconds.
        superPlayerModel.url = (liveBean.getLivestate() == LiveStatus.LIVE_NOT_START && TimeUtils.string2Millis(liveBean.getStart_time()) > System.currentTimeMillis()) ?
                liveBean.getTeaservideo() : liveBean.getAddr();
        // VR playback follows the live type, and only a live in progress is played as a live
        // stream.
        superPlayerModel.isVRVideo = liveBean.getLivetype() == LiveType.LIVE_VR;
        superPlayerModel.isAutoPlay = true;
        superPlayerModel.isLive = (liveBean.getLivestate() == LiveStatus.LIVE_ING);
        superPlayerModel.title = liveBean.getTitle();
        // Danmaku needs the settings barrage switch. The result is kept in mLiveNeedDanmark so
        // later play models match.
        superPlayerModel.isNeedDanmark = settingsBean != null && settingsBean.getBarrage();
        mLiveNeedDanmark = superPlayerModel.isNeedDanmark;
        // Adverts are folded into one player advert model. Only the first entry of each list is
        // used, and a later advert of the same type overwrites an earlier one. Types not handled
        // in the switch are skipped.
        if (bean != null && bean.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < bean.size(); i++) {
                AdvertBean advertBean = bean.get(i);
                final int adType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertBeans = advertBean.getAdvertVoList();
                switch (adType) {
                    //贴片广告
                    case 3:
                        if (advertBeans != null && advertBeans.size() > 0) {
                            final AdvertBean.AdvertVoListBean advertVoListBean = advertBeans.get(0);
                            adModel.adID = advertVoListBean.getId() + "";
                            adModel.url = advertVoListBean.getAdvertUrl();
                            // An advert form of 1 is shown as an image; any other form is treated
                            // as video.
                            adModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            adModel.link = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                            adModel.duration = advertVoListBean.getShowTime();
                            adModel.closableDuration = advertVoListBean.getCloseTime();
                            // A click on the playing advert opens its link with the link's open
                            // type; a missing link object passes nulls to AtyIntent.
                            mLivePlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    AtyIntent.to(advertVoListBean.getLinkAddressObj() == null
                                            ? null : advertVoListBean.getLinkAddressObj().getOpentype(), adModel.link);
                                }
                            });
                        }

                        break;
                    //暂停广告
                    case 5:
                        // The pause advert gets only an id and an image URL. Its jump target and
                        // type are set only when a link object exists.
                        if (advertBeans != null && advertBeans.size() > 0) {
                            final AdvertBean.AdvertVoListBean advertVoListBean = advertBeans.get(0);
                            adModel.adPauseID = advertVoListBean.getId() + "";
                            adModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                adModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                adModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                }

            }
            superPlayerModel.adModel = adModel;
        }
        // Sending danmaku requires login. The comment dialog's result is observed for the life of
        // this activity by DanmakuCommentObserver.
        if (superPlayerModel.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                if (isLogin()) {
                    CommentDialog dialog = new CommentDialog(this);
                    dialog.show();
                    dialog.mutableLiveData.observe(this, new DanmakuCommentObserver(this, dialog));
                }
            });
        }
        // The player follows the activity lifecycle from here; the placeholder path instead
        // attaches it when a play address arrives.
        getLifecycle().addObserver(mLivePlayer);
        mLivePlayer.initShareBT(true);
        mLivePlayer.setOnPlayerShareListener(new SuperPlayerView.OnPlayerShareListener() {
            @Override
            public void share() {
                toLiveShare();
            }
        });
        // A shop tap broadcasts a purchase notice with a masked name on this live's channel, the
        // same car type the socket observer shows as a barrage. It then opens the shopping dialog
        // with mode 2 in fullscreen or 1 otherwise. Nothing happens when the live id is empty or
        // the socket view model is missing.
        if (superPlayerModel.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (TextUtils.isEmpty(mLiveID))
                        return;
                    if (mWSViewModel != null) {
                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage("正在去购买");
                        danMarkBean.setName(getShopNickName());
                        final WSBroadBean wsBroadBean = new WSBroadBean("car");
                        wsBroadBean.setData(danMarkBean);
                        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }
        // Playback starts only after every listener and the advert model have been set on the
        // player.
        mLivePlayer.playWithModel(superPlayerModel);
    }

    /**
     * Wraps plain text in a barrage broadcast on this live's channel; the socket observer renders
     * that type on the danmaku layer once it comes back.
     */
    final void sendDanMarkMsg(String danmark) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(danmark);
        final WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }


    /**
     * Both subcateid and issub equal to 0 hide the avatar and follow button. An issub of 2 shows
     * the department without a follow button. Any other value adds follow handling, where 1 shows
     * the remove icon initially.
     */
    private void initAuthInfo(LiveBean.DepartmentBean departmentBean) {
        if ((departmentBean.getSubcateid() == 0) && (departmentBean.getIssub() == 0)) {
            mLiveAuthSubs.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
        } else {
            mLiveAuthAvatar.setVisibility(View.VISIBLE);
            mLiveAuthName.setText(departmentBean.getName());
            Glide.with(this).load(departmentBean.getAvatar())
                    .error(R.drawable.placeholder_account)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(mLiveAuthAvatar);
            if (departmentBean.getIssub() == 2) {
                mLiveAuthSubs.setVisibility(View.GONE);
            } else {
                mLiveAuthSubs.setVisibility(View.VISIBLE);
                // Follow results come back as integers: 0 switches to the add icon and any other
                // non-null value to the remove icon.
                commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
                commonBaseViewModel.addSubData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer success) {
                        if (success != null) {
                            mLiveAuthSubs.setImageResource(success == 0 ? R.drawable.live_subs_add : R.drawable.live_subs_del);
                        }
                    }
                });
                mLiveAuthName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Name and avatar both open the department page, keyed by subcateid.
                        AtyIntent.to("ospsdetail", (departmentBean.getSubcateid()) + "");
                    }
                });
                mLiveAuthAvatar.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        AtyIntent.to("ospsdetail", (departmentBean.getSubcateid()) + "");
                    }
                });
                mLiveAuthSubs.setImageResource(departmentBean.getIssub() == 1 ? R.drawable.live_subs_del : R.drawable.live_subs_add);
                mLiveAuthSubs.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Following needs login; otherwise isLogin opens the login screen and the
                        // tap does nothing further.
                        if (isLogin())
                            commonBaseViewModel.requestAddSub((departmentBean.getSubcateid()) + "", 0);
                    }
                });
            }
        }
    }

    /**
     * Null unless the reward module is shown; onConfigurationChanged checks it before changing
     * visibility.
     */
    private ImageButton mBTLivePresent;

    /**
     * Gifts have two entry points: the player's own gift control and an overlay button. The dialog
     * is told which one was used.
     */
    private void initLivePresent() {
        mBTLivePresent = findViewById(R.id.live_present_button);
        mBTLivePresent.setVisibility(View.VISIBLE);
        mLivePlayer.setOnGiftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPresentDialog(true);
            }
        });
        mBTLivePresent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPresentDialog(false);
            }
        });
    }

    /**
     * The player entry passes mode 2 and the overlay button passes 1. Both need login and a
     * numeric live id.
     */
    private void showPresentDialog(boolean fromPlayer) {
        if (isLogin()) {
            LivePresentDialog.newInstance(LiveAty.this, fromPlayer ? 2 : 1, Integer.parseInt(mLiveID));
        }
    }

    /**
     * The overlay share button animates and then opens the same dialog as the player's share
     * control.
     */
    private void initLiveShare() {
        mBTLiveShare = findViewById(R.id.live_share_button);
        mBTLiveShare.setVisibility(View.VISIBLE);
        mBTLiveShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                buttonClickAnim(view);
                toLiveShare();
            }
        });
    }

    /**
     * Null unless the share module is shown; onConfigurationChanged checks it.
     */
    private ImageView mBTLiveShare;

    /**
     * Builds the share dialog from the record's share block and id, with favorites, share card and
     * report parameters all keyed as "live". It does nothing before the live record has loaded.
     */
    private void toLiveShare() {
        if (mLiveBean == null) return;
        ShareDialog shareDialog = new ShareDialog();
        ShareParam shareParam = new ShareParam();
        shareParam.setTitle(mLiveBean.getShare().getTitle());
        shareParam.setUrl(mLiveBean.getShare().getUrl());
        shareParam.setTitleUrl(mLiveBean.getShare().getUrl());
        shareParam.setImage(mLiveBean.getShare().getImage());
        shareParam.setContent(mLiveBean.getShare().getDesc());
        shareParam.setArticleId(mLiveBean.getId());
        shareParam.setType("live");
        shareDialog.setShareParam(shareParam);
        // The dialog's collected state is seeded from the local favorite flag, where 1 means
        // collected.
        shareDialog.setCollected(mLiveBean.getIsfavorite() == 1);
        shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ShareEntity model, boolean isDelete) {
                // The collect item is handled as the favorite toggle, keeping the local favorite
                // flag in step for the next time the dialog opens.
                if (model.getId() == ShareItemType.COLLECT) {
                    mLiveBean.setIsfavorite(isDelete ? 1 : 0);
                }
            }
        });
        shareDialog.setShareCardId(mLiveBean.getId(), "live");
        shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_detail", mLiveBean.getId());
        shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
        shareDialog.show(getSupportFragmentManager(), "live_share");
    }

    /**
     * Created in initCommonInfo; socket handlers skip viewer updates while it is still null.
     */
    private LiveAuthViewerAdapter liveAuthViewerAdapter;

    /**
     * Sets up the like controls and the batching of taps. The parameter shadows the field but
     * refers to the same record when called from initCommonInfo.
     */
    private void initLikeButton(LiveBean mLiveBean) {
        mIsLiveLikeShow = true;
        mLiveLikeButton = findViewById(R.id.live_like_button);
        mLiveLikeContainer = findViewById(R.id.live_like_container);
        mLiveLikeNumButton = findViewById(R.id.live_like_view_num);
        mLiveLikeView = findViewById(R.id.live_like_view);
        mLiveLikeCount = findViewById(R.id.live_like_count);
        mLiveLikeContainer.setVisibility(View.VISIBLE);
        // The tap count starts at 0; the click handler relies on this tag always being an Integer.
        mLiveLikeNumButton.setTag(0);
        mLiveLikeCount.setText(NumberUtil.formatLikeNum(mLiveBean.getLikenum() + ""));
        // These images are the pool the floating like animation draws from.
        mLiveLikeView.addLikeImages(R.drawable.live_video_like_img1
                , R.drawable.live_video_like_img2
                , R.drawable.live_video_like_img3
                , R.drawable.live_video_like_img4
                , R.drawable.live_video_like_img5
                , R.drawable.live_video_like_img6
                , R.drawable.live_video_like_img7);
        mLiveLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClickAnim(view);
                // Each tap launches eight floating likes.
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(600);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(500);
                mLiveLikeView.addFavor(300);
                mLiveLikeView.addFavor(400);
                mLiveLikeView.addFavor(500);
                mLiveLikeNumButton.setVisibility(View.VISIBLE);

                // The pending count is read from the tag and incremented, so after two earlier
                // taps a third shows "x3" and stores 3.
                int lastTimeHitsNum = (Integer) mLiveLikeNumButton.getTag();
                lastTimeHitsNum++;
                buttonClickAnim(mLiveLikeNumButton);
                mLiveLikeNumButton.setText("x" + lastTimeHitsNum);
                mLiveLikeNumButton.setTag(lastTimeHitsNum);
                // Cancelling and recreating the timer restarts the 2000 ms wait, so only the last
                // tap of a burst triggers the upload.
                if (mLikeTimer != null) {
                    mLikeTimer.cancel();
                    mLikeTimer = null;
                }
                mLikeTimer = new Timer();
                mLikeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the timer thread: it sends the accumulated count for this
                        // live and resets the tag to 0. The view is hidden on the UI thread
                        // because views cannot be changed from here.
                        mLiveViewModel.requestLiveLikeNumListData(mLiveID, (Integer) mLiveLikeNumButton.getTag());
                        mLiveLikeNumButton.setTag(0);
                        runOnUiThread(() -> {
                            mLiveLikeNumButton.setVisibility(View.GONE);
                        });
                    }
                }, 2000);
            }
        });
    }

    /**
     * Builds the visible tab list. Without a usable tab list a single "detail" tab is used.
     * Otherwise only tabs marked shown are kept, and styles "2", "3" and "4" each pick a
     * background and turn on the white custom theme. Other styles keep the defaults.
     */
    private void refreshTabs(LiveBean.SettingsBean settings) {
        mDataList = new ArrayList<>();
        if (settings == null || settings.getTab() == null || settings.getTab().size() <= 0) {
            LiveBean.SettingsBean.TabBean oldSet = new LiveBean.SettingsBean.TabBean();
            oldSet.setDefault_title("直播");
            oldSet.setTitle("直播");
            oldSet.setKey("detail");
            oldSet.setShow(true);
            mDataList.add(oldSet);
        } else {
            for (LiveBean.SettingsBean.TabBean tab : settings.getTab()) {
                if (tab.isShow()) {
                    mDataList.add(tab);
                }
            }
            String style = settings.getStyle();
            if (!TextUtils.isEmpty(style)) {
                switch (style) {
                    case "2":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_b);
                        mIsCustomTheme = true;
                        break;
                    case "3":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_a);
                        mIsCustomTheme = true;
                        break;
                    case "4":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_c);
                        mIsCustomTheme = true;
                }
            }

        }
        bindViewPager(mDataList);
    }

    /**
     * Maps each tab key to a routed fragment. The live record must already be loaded, which
     * initCommonInfo ensures before it builds tabs.
     */
    private class LiveFragmentAdapter extends FragmentStateAdapter {
        private List<LiveBean.SettingsBean.TabBean> mData;

        /**
         * Replacing the list and notifying makes the pager recreate its pages from the new tabs.
         */
        private void setNewData(List<LiveBean.SettingsBean.TabBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public LiveFragmentAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Keys detail, desc and comment open fixed fragments. Any other key opens the
            // related-content fragment, with the tab's param serialised to JSON.
            String key = mData.get(position).getKey();
            switch (key) {
                case "detail":
                    return (Fragment) ARouter.getInstance().build("/live/fragment/release")
                            .withString("live_id", "" + mLiveBean.getId())
                            .withBoolean("live_if_reporter", mLiveBean.getIsreporter() == 1)
                            .withParcelableArrayList("live_son", mLiveBean.getSon())
                            .navigation(); //发布
                case "desc":
                    return (Fragment) ARouter.getInstance().build("/live/fragment/des")
                            .withString("live_son", "" + mLiveBean.getContent())
                            .navigation();
                case "comment":
                    return (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                            .withString("/comm/ac/DiscussFragment/ID", mLiveID)
                            .withString("/comm/ac/DiscussFragment/CLASSKEY", "live")
                            .withString("/comm/ac/DiscussFragment/HEAD", "2")
                            .navigation();
                default:
                    return (Fragment) ARouter.getInstance().build("/live/fragment/about")
                            .withString("about_ids", JSONUtils.toJson(mData.get(position).getParam())).
                                    navigation();
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero pages, so createFragment is not reached before setNewData.
            return mData == null ? 0 : mData.size();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the like group, share button and gift button are hidden, and they come back
        // in portrait. Each control is changed only if it was set up.
        if (mIsLiveLikeShow) {
            mLiveLikeContainer.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }
        if (mBTLiveShare != null) {
            mBTLiveShare.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }
        if (mBTLivePresent != null) {
            mBTLivePresent.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // If the player is fullscreen, back only returns it to normal size and the screen stays
        // open.
        if (mLivePlayer.backFromFullToNormal()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so a pending like batch cannot run after the screen is gone.
        if (mLikeTimer != null) {
            mLikeTimer.cancel();
            mLikeTimer = null;
        }
        // The socket view model is app-scoped, so this live's channel is unsubscribed explicitly.
        mWSViewModel.unSubs("live", mLiveID);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Besides returning the login state, it opens the login screen when no user is stored and
     * refreshes mUserEntity.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        } else {
            return true;
        }
    }

    /*数据库操作*/
    private void saveBrowseRecord(LiveBean mContentBean) {
        // Records the live in browse history. The browse time is stored in seconds, so
        // 1,700,000,000,123 ms is stored as 1,700,000,000.
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(mContentBean.getId());
        browseRecordEntity.setType("live");
        browseRecordEntity.setOpentype("live_detail");
        browseRecordEntity.setTitle(mContentBean.getTitle());
        browseRecordEntity.setPublish_at_time(mContentBean.getShowtime());
        long millis = System.currentTimeMillis();
        browseRecordEntity.setBrowse_time(millis / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }
}
