/*
 * Shows one live broadcast in a vertical layout: it requests the broadcast's data, sets up the
 * page from it, and then joins that room over a websocket shared across the app for chat, gifts,
 * viewer counts, shopping events and red packets. The view models fill the page only while the
 * fragment is resumed; if the data arrives earlier, onResume finishes the setup. Data setup
 * chooses between the player (teaser or stream) and a poster, shows modules according to the room
 * settings, then calls connectWS, which subscribes to the room and starts the cart animation.
 * Pausing unsubscribes and stops the shop timers, and resuming subscribes again. Timer callbacks
 * run on background threads and post their view work back to the views.
 */
package com.belbevik.component_live.vertical_live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveStatus;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.HoriScrollRecycle;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalLiveFragment extends BaseFragment {
    private final static String SYMBOL_ID = "id";
    @BindView(R2.id.live_vertical_viewers)
    RecyclerView mLiveVerticalViewers;
    @BindView(R2.id.live_chat_more)
    TextView mLiveChatMore;
    @BindView(R2.id.live_chat_recycle)
    HoriScrollRecycle mLiveChatRecycle;
    @BindView(R2.id.live_like_view)
    KsgLikeView mLiveLikeView;
    @BindView(R2.id.live_vertical_close)
    ImageView mLiveVerticalClose;
    @BindView(R2.id.live_vertical_gift)
    ImageView mLiveVerticalGift;
    @BindView(R2.id.live_vertical_like)
    ImageView mLiveVerticalLike;
    @BindView(R2.id.live_vertical_menu)
    ImageView mLiveVerticalMenu;
    @BindView(R2.id.live_vertical_money)
    ImageView mLiveVerticalMoney;
    @BindView(R2.id.live_vertical_player)
    HomeVideoListPlayerView mVerticalLivePlayer;
    @BindView(R2.id.live_vertical_pre_bg)
    ImageView mLiveVerticalPreBG;
    @BindView(R2.id.live_vertical_shop)
    ImageButton mLiveVerticalShop;
    @BindView(R2.id.live_vertical_talk)
    TextView mLiveVerticalTalk;
    @BindView(R2.id.live_vertical_container)
    ConstraintLayout mLiveVerticalContainer;
    @BindView(R2.id.live_user_avatar)
    ImageView mLiveUserAvatar;
    @BindView(R2.id.live_user_name)
    TextView mLiveUserName;
    @BindView(R2.id.live_user_subs)
    TextView mLiveUserSubs;
    @BindView(R2.id.live_user_info)
    LinearLayout mLiveUserInfo;
    @BindView(R2.id.live_viewers_count)
    TextView mLiveViewersCount;
    @BindView(R2.id.live_vertical_title)
    TextView mLiveVerticalTitle;
    @BindView(R2.id.live_vertical_status)
    TextView mLiveVerticalStatus;

    @BindView(R2.id.shop_recommend_container)
    CardView mShopRecommendContainer;

    /**
     * Created lazily on the first cart animation tick and reused for every later tick.
     */
    private BezierFireworkAnim bezierFireworkAnim;
    /**
     * Stays null unless the settings show the "car" module; showBTShopAnim checks it before asking
     * for a fresh recommendation.
     */
    private LiveShopViewModel mLiveShopViewModel;
    /**
     * Rebuilt on each initLiveData call; websocket "userInfo" and "count" events are dropped while
     * it is still null.
     */
    private LiveAuthViewerAdapter liveAuthViewerAdapter;


    boolean isFirstPlay = true;
    //直播id
    String mLiveID = "0";
    private LiveVerticalChatAdapter mLiveVerticalChatAdapter;
    private VerticalLiveViewModel mVerticalLiveVM;
    private LiveBean mLiveBean;
    private UserEntity mUserEntity;
    /**
     * Repeating like-animation timer started by showLikeAnim; only onDestroy cancels it, so it
     * keeps running across pause and resume.
     */
    private Timer mVerticalLikeSubs;
    private WSViewModel mWSViewModel;
    private CommentDialog mCommentDialog;
    //第一次进来的弹幕
    private boolean mFirstLoad = true;
    /**
     * Repeating cart-animation timer; showBTShopAnim replaces it and onPause cancels it.
     */
    private Timer mBTShopSubscribe;
    /**
     * Created on first use by getShopNickNameUnLogin.
     */
    private Random mRandom;
    private CommonBaseViewModel mCommonBaseVM;
    //标记数据是否加载成功
    private boolean mLoadDataSuccess = false;
    /**
     * One-shot timer that hides the shop recommendation card; a new recommendation or onPause
     * cancels it.
     */
    private Timer mDismissShopTimer;

    /**
     * The id is passed through the arguments Bundle under SYMBOL_ID, so onCreate can read it again
     * when the system recreates the fragment.
     */
    public static Fragment newInstance(String id) {
        Log.i("LiveDebug", "传的id" + id);
        VerticalLiveFragment verticalLiveFragment = new VerticalLiveFragment();
        Bundle args = new Bundle();
        args.putString(SYMBOL_ID, id);
        verticalLiveFragment.setArguments(args);
        return verticalLiveFragment;
    }

    /**
     * Overwrites the default "0" with the passed id before loadInitData uses it to request the
     * broadcast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(SYMBOL_ID);
            Log.i("LiveDebug", "获取的id" + mLiveID);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_vertical_live_adapter;
    }

    /**
     * Wires click handlers and the chat list. Most buttons use NoDoubleClickListener, so a quick
     * repeated tap does not open a second dialog.
     */
    @Override
    protected void initView() {
        mLiveVerticalMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sharing needs the loaded broadcast, so taps before the data arrives are ignored.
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
                // The dialog's collected state comes from isfavorite, where 1 means collected.
                shareDialog.setCollected(mLiveBean.getIsfavorite() == 1 ? true : false);
                shareDialog.setOnItemSelectListener((shareEntity, isCollected) -> {
                    // Only the collect item changes the favourite state; its result is stored
                    // back so the next dialog opens with the new state.
                    if (shareEntity.getId() == ShareItemType.COLLECT)
                        mLiveBean.setIsfavorite(isCollected ? 1 : 0);
                });
                shareDialog.setShareCardId(mLiveBean.getId(), "live");
                shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_vertical_detail", mLiveBean.getId());
                shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
                shareDialog.show(getChildFragmentManager(), "live_vertical_share");
            }
        });

        mLiveChatMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                smoothToBottom();
            }
        });
        mLiveVerticalMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveVerticalMoneyDialog.newInstance(getContext(), mLiveID);
            }
        });
        mLiveVerticalClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mLiveVerticalShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The cart tap works only while the websocket is connected. It first tells the
                // room that this user is going to buy, using a real or generated nickname, and
                // then opens the shopping dialog. When disconnected, the tap does nothing.
                if (TextUtils.isEmpty(mLiveID)) return;
                if (mWSViewModel.isConnect()) {
                    DanMarkBean danMarkBean = new DanMarkBean();
                    danMarkBean.setName(getShopNickName());
                    danMarkBean.setMessage("正在去购买");
                    WSBroadBean<DanMarkBean> wsBroadBean = new WSBroadBean<>("car");
                    wsBroadBean.setData(danMarkBean);
                    mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                    LiveShoppingDialog.newInstance(getContext(), 1, mLiveID);
                }
            }
        });

        mLiveVerticalTalk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isLogin()) {
                    showCommentDialog();
                }
            }
        });

        mLiveChatRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveVerticalChatAdapter = new LiveVerticalChatAdapter();
        mLiveChatRecycle.setAdapter(mLiveVerticalChatAdapter);
        mLiveVerticalGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isLogin()) {
                    if (TextUtils.isEmpty(mLiveID)) return;
                    // Integer.parseInt needs mLiveID to be a decimal integer, because the present
                    // dialog takes the id as an int.
                    LivePresentDialog.newInstance(getContext(), Integer.parseInt(mLiveID));
                }
            }
        });
    }

    //生成弹幕的昵称
    private String getShopNickName() {
        // Uses the signed-in user's nickname. With no user, or an empty nickname, a random masked
        // name is generated instead.
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            String nickname = userEntity.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                return getShopNickNameUnLogin();
            } else {
                return nickname;
            }
        } else {
            return getShopNickNameUnLogin();
        }
    }

    /**
     * Builds a masked name of the form letter, "***", letter from lowercase letters 'a' (97) to
     * 'z'. The first letter is uppercased when head is 0. For example, head 0 with letters 'k' and
     * 'q' gives "K***q".
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        int head = mRandom.nextInt(2);
        char headChar = (char) (97 + mRandom.nextInt(26));
        char footChar = (char) (97 + mRandom.nextInt(26));
        return (head == 0 ? Character.toUpperCase(headChar) : headChar) + "***" + footChar;
    }

    /**
     * Starts the repeating attention animation on the cart button and requests a fresh product
     * recommendation. Any earlier timer is cancelled first, so repeated calls from connectWS and
     * onResume never leave two timers running.
     */
    private void showBTShopAnim() {
        //如果购物车不可见，就不进行动画提示
        if (mLiveVerticalShop.getVisibility() == View.GONE) return;
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }
        mBTShopSubscribe = new Timer();
        // The first tick fires after 2000 ms and then every 5000 ms. Each tick posts to the
        // button's view so the animation runs on the UI thread, and it animates only while the
        // player is in the PLAYING state.
        mBTShopSubscribe.schedule(new TimerTask() {
            @Override
            public void run() {
                mLiveVerticalShop.post(() -> {
                    Log.i("LiveDebug", "动画" + toString());
                    if (mVerticalLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                        if (bezierFireworkAnim == null) {
                            bezierFireworkAnim = BezierFireworkAnim.newInstance(ActivityUtils.getActivityByContext(getContext()));
                        }
                        showNormalBTShopAnim(bezierFireworkAnim);
                    }
                });
            }
        }, 2000, 5000);
        // The recommendation comes back through mLiveShopRecommendData, which initLiveData
        // observes when the car module is shown.
        if (mLiveShopViewModel != null)
            mLiveShopViewModel.refreshShopRecommend(mLiveID);
    }

    private void showNormalBTShopAnim(BezierFireworkAnim bezierFireworkAnim) {
        if (mLiveVerticalShop != null) {
            bezierFireworkAnim.startAnim(mLiveVerticalShop);
        }
    }

    /**
     * Hides the "more" hint, because the list is being brought to its newest entries.
     */
    public void smoothToBottom() {
        if (mLiveChatRecycle != null) {
            mLiveChatMore.setVisibility(View.GONE);
            // The target position is the item count, so the scroll heads to the end of the list.
            mLiveChatRecycle.smoothScrollToPosition(mLiveVerticalChatAdapter.getItemCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //当页面从别的fragment中启动的时候，就会回调这个，所以当第一次页面加载的时候，就不做任务页面的切换处理
        // Finishes the setup that the data observer skipped because the page was not resumed
        // when the data came in.
        if (!mLoadDataSuccess && mLiveBean != null) {
            Log.i("LiveDebug", mVerticalLivePlayer.toString() + "我恢复了");
            initLiveData(mLiveBean);
        } else if (!mFirstLoad) {
            // Runs on every resume after connectWS has run once. It restores the room subscription
            // and the cart timer that onPause removed.
            mWSViewModel.subs("live", mLiveID);
            showBTShopAnim();
        }
    }

    /**
     * Undoes what the resume path sets up: the room subscription, the cart and shop-card timers,
     * and playback. The like timer is left running.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWSViewModel.unSubs("live", mLiveID);
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mVerticalLivePlayer != null) {
            mVerticalLivePlayer.onPause();
            Log.i("LiveDebug", mVerticalLivePlayer.toString() + "我暂停了");
        }
    }

    /**
     * The like timer lives until destruction. Its task skips the animation whenever the fragment
     * is not resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVerticalLikeSubs != null) {
            mVerticalLikeSubs.cancel();
            mVerticalLikeSubs = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Caches the current user in mUserEntity, which sendDanMarkMsg later reads for the nickname.
     * With no user, it opens the "login" route and returns false, so callers skip their action.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    /**
     * Fills the publisher header. It is skipped when both name and avatar are empty, and the
     * header then keeps its layout state.
     */
    private void initAuthInfo(LiveBean.DepartmentBean department) {

        if (TextUtils.isEmpty(department.getName()) && TextUtils.isEmpty(department.getAvatar()))
            return;

        mLiveUserInfo.setVisibility(View.VISIBLE);

        mLiveUserName.setText(department.getName());

        Glide.with(this)
                .load(department.getAvatar())
                .transform(new CenterCrop(), new CircleCrop())
                .into(mLiveUserAvatar);

        // The subscribe button and the header links appear only when issub is not 3 and subcateid
        // is positive.
        if (department.getIssub() != 3 && department.getSubcateid() > 0) {
            mLiveUserSubs.setVisibility(View.VISIBLE);
            mLiveUserName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", "" + department.getSubcateid());
                }
            });
            mLiveUserInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", "" + department.getSubcateid());
                }
            });
            // issub 1 shows the subscribed text and the gray background; any other value shows the
            // subscribe prompt.
            mLiveUserSubs.setText(department.getIssub() == 1 ? "已订阅" : "订阅");
            mLiveUserSubs.setBackgroundResource(department.getIssub() == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
            mLiveUserSubs.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (isLogin()) {
                        mCommonBaseVM.requestAddSub("" + department.getSubcateid(), 0);
                    }
                }
            });
        } else {
            mLiveUserSubs.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the page's fragment-scoped view models and the app-scoped websocket view model. The
     * websocket connection and its LiveData are therefore shared with other screens, which is why
     * events are filtered by room id.
     */
    @Override
    protected void initViewModel() {
        mVerticalLiveVM = getFragmentScopeVM(VerticalLiveViewModel.class);
        mCommonBaseVM = getFragmentScopeVM(CommonBaseViewModel.class);
        mWSViewModel = getAppScopeVM(WSViewModel.class);
        // The value 1 means subscribed; the button is restyled the same way initAuthInfo does.
        mCommonBaseVM.addSubData.observe(this, integer -> {
            mLiveUserSubs.setBackgroundResource(integer == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
            mLiveUserSubs.setText(integer == 1 ? "已订阅" : "订阅");
        });

        // The latest bean is always stored, even before the page is resumed, so onResume can call
        // initLiveData with it when mLoadDataSuccess is still false.
        mVerticalLiveVM.mLiveData.observe(this, liveBean -> {
            mLiveBean = liveBean;
            //生命周期至少为RESUMED时才开始下面的工作
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
            initLiveData(mLiveBean);
        });
        // Handles every broadcast from the shared socket while resumed. Events must have a
        // non-empty type and carry data, and they must belong to this room, except
        // "connect_status", which applies to every room.
        mWSViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsBeanWSBroadBean) {
                if (wsBeanWSBroadBean == null) return;
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                // The payload type depends on the event type, so each case below casts data to the
                // class expected for that event.
                WSBroadBean<Object> broadBean = wsBeanWSBroadBean.getData();
                //如果数据为空或者type为空就不进行处理
                if (broadBean == null || TextUtils.isEmpty(broadBean.getType())) return;
                // The symbol is the room id the message was published under, so messages for other
                // rooms on the same socket are dropped.
                if (!broadBean.getType().equals("connect_status") &&
                        !wsBeanWSBroadBean.getSymbol().equals(mLiveID)) return;
                //数据
                Object data = broadBean.getData();
                if (data == null) return;
                Log.i("LiveDebug", "333333333333333333333我收到的" + broadBean.getType());
                switch (broadBean.getType()) {
                    case "userInfo":
                        if (liveAuthViewerAdapter != null) {
                            WSUserInfoBean userInfoBean = (WSUserInfoBean) data;
                            liveAuthViewerAdapter.addData(userInfoBean.getAvatar());
                        }
                        break;
                    case "count":
                        // The count arrives as text. It is formatted for the label, and
                        // Integer.parseInt needs it to be a decimal integer before the adapter
                        // gets it.
                        String count = data.toString();
                        mLiveViewersCount.setText(NumberUtil.formatClickNum("" + count));
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(count));
                        }
                        break;
                    case "gift":
                        // Builds the chat line as nickname, the "送出了" phrase, gift name, "x" and
                        // quantity. For example, a nickname A with gift B and quantity 3 reads
                        // A送出了Bx3. A gift event without gift details returns without adding
                        // anything.
                        DanMarkBean dm = (DanMarkBean) data;
                        if (dm.getGift() == null) return;
                        if (TextUtils.isEmpty(dm.getGift().getNickname()))
                            dm.getGift().setName("网友");
                        String giftName = dm.getGift().getName();
                        dm.setMessage(dm.getGift().getNickname() + "送出了" + giftName + "x" + dm.getGift().getNum());
                        sendGift(dm);
                        break;
                    case "car"://购物车购买
                        // The cart message is shown as it arrives, tinted yellow by sendShopInfo.
                        String message = data.toString();
                        sendShopInfo(message);
                        break;
                    case "shop"://商品推荐
                        refreshCurrentShoppingRecommend((ShoppingBean) data);
                        break;
                    case "barrage"://弹幕
                        // A barrage with no sender name is shown under the default name "网友".
                        DanMarkBean dmk = (DanMarkBean) data;
                        if (TextUtils.isEmpty(dmk.getName()))
                            dmk.setName("网友");
                        sendBarrage(dmk);
                        break;
                    case "connect_status":
                        //连接状态变化后重新订阅直播间
                        mWSViewModel.subs("live", mLiveID);
                        break;
                    case "redpacket":
                        // Opens the red packet dialog with the packet id, body, and the
                        // broadcaster's name and icon from the event.
                        WSMoneyBean moneyBean = (WSMoneyBean) data;
                        LiveMoneyDialog.newInstance(getContext(), mLiveID, moneyBean.getRedpacketID(), moneyBean.getRedpacketBody(), moneyBean.getRedpacketLiveName(), moneyBean.getRedpacketLiveIcon(), false);
                        break;
                }
            }
        });
    }

    /**
     * Applies a loaded broadcast to the page. It sets mLoadDataSuccess first, so onResume does not
     * run the setup again. It also saves a browse record, applies module settings, chooses between
     * player and poster, fills the header and viewer list, and finally connects the socket.
     */
    private void initLiveData(LiveBean liveBean) {
        mLoadDataSuccess = true;
        //保存file详情记录
        saveBrowseRecord(mLiveBean);
        // Module settings are applied only when both the settings and the module list exist.
        // Otherwise the buttons keep their layout visibility.
        LiveBean.SettingsBean settingsBean = mLiveBean.getSettings();
        //新的设置
        if (isNewSet(settingsBean)) {
            //判断模块显示情况
            if (settingsBean.getBarrage()) {
                mLiveVerticalTalk.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalTalk.setVisibility(View.GONE);
            }

            if (settingsBean.isRedpacket()) {
                mLiveVerticalMoney.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalMoney.setVisibility(View.GONE);
            }
            // Modules are only ever made visible here, never hidden. Unknown keys are ignored.
            for (LiveBean.SettingsBean.ModuleBean moduleBean : settingsBean.getModule()) {
                //判断模块显示情况
                switch (moduleBean.getKey()) {
                    case "car":
                        if (moduleBean.isShow()) {
                            mLiveVerticalShop.setVisibility(View.VISIBLE);
                            // The shop view model is created here, before connectWS calls
                            // showBTShopAnim, so the first cart timer can also request a
                            // recommendation.
                            mLiveShopViewModel = getFragmentScopeVM(LiveShopViewModel.class);
                            mLiveShopViewModel.mLiveShopRecommendData.observe(this, shoppingBean -> {
                                if (shoppingBean != null) {
                                    refreshCurrentShoppingRecommend(shoppingBean);
                                }
                            });
                        }
                        break;
                    case "like":
                        if (moduleBean.isShow()) {
                            initLikeView();
                        }
                        break;
                    case "reward":
                        if (moduleBean.isShow()) {
                            mLiveVerticalGift.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "share":
                        if (moduleBean.isShow()) {
                            mLiveVerticalMenu.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

        }
        //有预告片的预告，或未结束且有播放地址时播放，否则显示海报
        if (liveBean.getLivestate() == LiveStatus.LIVE_NOT_START
                && !TextUtils.isEmpty(liveBean.getTeaservideo())
                ||
                (liveBean.getLivestate() != LiveStatus.LIVE_NOT_START || TimeUtils.string2Millis(liveBean.getStart_time()) > 0
                        &&
                        TimeUtils.string2Millis(liveBean.getStart_time()) < System.currentTimeMillis()
                )
                        && liveBean.getLivestate() != LiveStatus.LIVE_END
                        &&
                        !TextUtils.isEmpty(liveBean.getAddr())

        ) {

            // The player is used when the broadcast has not started and has a teaser. It is also
            // used when the broadcast has not ended, has a stream address, and has either left the
            // not-started state or passed a positive start time. Example: not started, no teaser,
            // a start time in the past and an address, so it plays the address. The player joins
            // the fragment lifecycle as an observer.
            getLifecycle().addObserver(mVerticalLivePlayer);
            SuperPlayerModel model = new SuperPlayerModel();
            // For state 1 the teaser plays while the start time is still after the current time;
            // otherwise the stream address is used.
            model.url =
                    (liveBean.getLivestate() == LiveStatus.LIVE_NOT_START
                            &&
                            (TimeUtils.string2Millis(liveBean.getStart_time()) > System.currentTimeMillis()))
                            ? liveBean.getTeaservideo()
                            : liveBean.getAddr();
            // Only the live-in-progress state marks the model as a live stream; teasers and other
            // states play as ordinary video.
            model.isLive = liveBean.getLivestate() == LiveStatus.LIVE_ING;
            mVerticalLivePlayer.playWithModel(model);

            Log.i("LiveDebug", mVerticalLivePlayer.toString() + "我开始了");
        } else {
            // When nothing can be played, the poster is shown, with an end label if the broadcast
            // has finished.
            Glide.with(this).load(liveBean.getPoster())
                    .transform(new CenterCrop())
                    .into(mLiveVerticalPreBG);
            mLiveVerticalPreBG.setVisibility(View.VISIBLE);
            if (liveBean.getLivestate() == LiveStatus.LIVE_END) {
                mLiveVerticalStatus.setVisibility(View.VISIBLE);
                mLiveVerticalStatus.setText("直播结束");
                mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_end);
            }
        }
        // The not-started label is set whether a teaser plays or the poster shows.
        if (liveBean.getLivestate() == LiveStatus.LIVE_NOT_START) {
            mLiveVerticalStatus.setVisibility(View.VISIBLE);
            mLiveVerticalStatus.setText("预告");
            mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_unstart);
        }
        mLiveVerticalTitle.setText(mLiveBean.getTitle());
        initAuthInfo(liveBean.getDepartment());
        // Viewer avatars scroll horizontally. They start from the history avatars, and later
        // "userInfo" events add to them.
        mLiveVerticalViewers.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        liveAuthViewerAdapter = new LiveAuthViewerAdapter(getContext());
        mLiveVerticalViewers.setAdapter(liveAuthViewerAdapter);
        liveAuthViewerAdapter.setData(liveBean.getHistory_avatar());
        // Connecting last means the room subscription starts only after the adapters that handle
        // socket events exist.
        connectWS();

    }

    /**
     * Settings count as the new format only when the module list is present.
     */
    private boolean isNewSet(LiveBean.SettingsBean settingsBean) {
        return settingsBean != null && settingsBean.getModule() != null;
    }

    /**
     * The whole cart message is colored yellow.
     */
    private void sendShopInfo(String data) {
        SpannableStringBuilder shopMessage = new SpannableStringBuilder(data);
        shopMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_present_danmark_yellow)), 0, shopMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(shopMessage);
    }

    /**
     * Gift messages are colored entirely with the half-blue color.
     */
    private void sendGift(DanMarkBean dm) {
        String message = dm.getMessage();
        SpannableStringBuilder shopMessage = new SpannableStringBuilder(message);
        shopMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, shopMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(shopMessage);
    }

    /**
     * Only the sender part is colored. The span ends at name length plus one, so for "Tom : hi" it
     * covers "Tom " and leaves the colon and message in the default color.
     */
    private void sendBarrage(DanMarkBean dmk) {
        String name = dmk.getName() + " : " + dmk.getMessage();
        SpannableStringBuilder shopMessage = new SpannableStringBuilder(name);
        shopMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, dmk.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(shopMessage);
    }

    /**
     * Appends a chat line, and empty text is ignored.
     */
    private void sendDanmark(SpannableStringBuilder shopMessage) {
        if (TextUtils.isEmpty(shopMessage)) return;
        //如果聊天框可以滚动，就显示【查看最新内容】
        if (mLiveChatRecycle.canScrollVertically(1)) {
            // When the list can still scroll down, the user is reading older lines, so the view is
            // not moved and the "more" hint appears. Otherwise the list follows the new line.
            mLiveVerticalChatAdapter.addData(shopMessage);
            mLiveChatMore.setVisibility(View.VISIBLE);
        } else {
            mLiveVerticalChatAdapter.addData(shopMessage);
            smoothToBottom();
        }
    }

    /**
     * wsConnect is called on every data load. The subscription and cart timer start only on the
     * first call; after that, onResume restores them.
     */
    private void connectWS() {
        mWSViewModel.wsConnect();
        if (mFirstLoad) {
            mWSViewModel.subs("live", mLiveID);
            mFirstLoad = false;
            showBTShopAnim();
        }
    }

    /**
     * Shows the like button and the floating like view, and loads the seven heart images that
     * addFavor draws from.
     */
    private void initLikeView() {
        mLiveVerticalLike.setVisibility(View.VISIBLE);
        mLiveLikeView.setVisibility(View.VISIBLE);

        Integer[] drawables = new Integer[]{
                R.drawable.live_video_like_img1,
                R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3,
                R.drawable.live_video_like_img4,
                R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6,
                R.drawable.live_video_like_img7
        };
        mLiveLikeView.addLikeImages(drawables);
        //展示小红心数量
        mLiveVerticalLike.setOnClickListener(v -> {
            //显示动画
            buttonClickAnim(v);
            // Each tap launches eight hearts with the listed durations of 300 to 600, giving a
            // burst instead of a single heart.
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);

        });
        showLikeAnim();
    }

    /**
     * Floats one heart with duration 3500 every 500 ms, after a 1000 ms delay, while the fragment
     * is resumed.
     */
    private void showLikeAnim() {
        mVerticalLikeSubs = new Timer();
        mVerticalLikeSubs.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check runs on the timer thread, and the drawing is posted to the view's
                // thread.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && mLiveLikeView != null) {
                    mLiveLikeView.post(new Runnable() {
                        @Override
                        public void run() {
                            mLiveLikeView.addFavor(3500);
                        }
                    });
                }
            }
        }, 1000, 500);
    }


    /**
     * Starts the request whose result arrives through mLiveData in initViewModel.
     */
    @Override
    protected void loadInitData() {
        mVerticalLiveVM.requestLive(mLiveID, "1");
    }

    /**
     * Each call creates a new dialog and registers a new observer on its LiveData, tied to this
     * fragment's lifecycle.
     */
    private void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog(getActivity());
        commentDialog.show();
        // Non-empty text is sent to the room, then the dialog text and stored value are cleared
        // and the dialog is dismissed. Empty text shows a toast and keeps the dialog open.
        commentDialog.mutableLiveData.observe(this, content -> {
            if (!TextUtils.isEmpty(content)) {
                sendDanMarkMsg(content);
                commentDialog.clearText();
                commentDialog.mutableLiveData.clear();
                commentDialog.dismiss();
            } else {
                Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the message to the room instead of adding it locally. It appears in this chat when the
     * server sends it back as a "barrage" event.
     */
    private void sendDanMarkMsg(String content) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(content);
        // Reads the user cached by isLogin, which the talk button calls before opening the comment
        // dialog.
        danMarkBean.setName(mUserEntity.getNickname());
        WSBroadBean<DanMarkBean> wsBroadBean = new WSBroadBean<>("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }

    /**
     * Stores a browse history entry typed "live" with opentype "live_vertical_detail".
     */
    private void saveBrowseRecord(LiveBean mLiveBean) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(mLiveBean.getId());
        browseRecordEntity.setType("live");
        browseRecordEntity.setOpentype("live_vertical_detail");
        browseRecordEntity.setTitle(mLiveBean.getTitle());
        browseRecordEntity.setPublish_at_time(mLiveBean.getShowtime());
        // The browse time is stored in whole seconds, for example 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    /**
     * The chat list holds only SpannableStringBuilder items, each drawn by ChatItemBinder.
     */
    private static class LiveVerticalChatAdapter extends BaseBinderAdapter {
        public LiveVerticalChatAdapter() {
            addItemBinder(SpannableStringBuilder.class, new ChatItemBinder());
        }

        /**
         * Passes the styled text straight to the row's TextView, so the color spans set by the
         * send methods are shown.
         */
        private static class ChatItemBinder extends QuickItemBinder<SpannableStringBuilder> {

            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, @NotNull SpannableStringBuilder data) {
                helper.setText(R.id.live_chat_room_item_content, data);
            }
        }
    }

    /**
     * Fills the recommendation card from one product and shows it. Each call replaces the click
     * targets, so taps always jump to the newest product.
     */
    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });
        //shop name
        TextView shopNameTv = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name);
        shopNameTv.setText(shoppingBean.getName());
        //shop price
        TextView sdShoppingRecommendPrice = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_price);
        sdShoppingRecommendPrice.setTypeface(Typeface.DEFAULT);//换体
        sdShoppingRecommendPrice.setText("¥ " + shoppingBean.getPrice());
        //close icon
        ImageView closeIcon = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close);
        closeIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        //shop pic
        ImageView shopPic = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_img);
        // Disk caching is turned off for the product image.
        Glide.with(this).load(shoppingBean.getPic()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(shopPic);

        //再显示出来
        showShopRecommendContainer(true);
    }

    /**
     * With true, the card is shown and hidden again 5000 ms later. With false, the hide is posted
     * to the card's thread, because the timer calls this from its own thread.
     */
    public void showShopRecommendContainer(boolean canShow) {
        //如果当前有定时消失的存在，就抵消掉
        if (mDismissShopTimer != null) {
            // Cancelling the pending hide makes a new recommendation restart the full 5000 ms.
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mShopRecommendContainer != null) {
            if (canShow) {
                mShopRecommendContainer.setVisibility(View.VISIBLE);
                mDismissShopTimer = new Timer();
                mDismissShopTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showShopRecommendContainer(false);
                    }
                }, 5000);
            } else {
                mShopRecommendContainer.post(() -> dismissCustomShopRecommendContainer());
            }
        }
    }

    /**
     * Hides the card; it runs from the close icon and from the posted timer hide.
     */
    private void dismissCustomShopRecommendContainer() {
        if (mShopRecommendContainer == null) return;
        mShopRecommendContainer.setVisibility(View.GONE);
    }
}
