/*
 * Window-mode video player controller that adds several features on top of WindowPlayer: a
 * pause-time image ad, an ADPlayerView container for ad modes, cast-screen controls, barrage
 * controls, a share button and a live-shop cart with a timed product recommendation card. Most
 * button clicks are forwarded to the inherited mControllerCallback. Fields shared with the parent
 * (mCurrentADMode, mCurrentPlayState, IS_CAST_SCREEN_MODE) decide whether touches, progress and
 * play toggles go to the normal controls, the ad UI or the remote cast device. The shop UI is
 * inflated once from a ViewStub by setIsShop and fed by a LiveShopViewModel LiveData. release()
 * stops the shop timer and hides the shop views.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ControlManager;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.player.ui.player.WindowPlayer;
import com.belbevik.core.player.ui.view.ADPlayerView;
import com.belbevik.component_live.live.shop.ShopViewFlipper;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.Timer;
import java.util.TimerTask;

public class SDWindowPlayer extends WindowPlayer {
    private RelativeLayout mRVADPause;
    /**
     * Pause-ad data is set as a group by setAdPauseUrl. A null source disables the pause ad
     * entirely. A click only navigates when the source, jump and jump type are all non-empty.
     */
    private String mVideoAdPauseImgSource = null;
    private String mVideoAdPauseImgID = null;
    private String mVideoAdPauseImgJump = null;
    private String mVideoAdPauseImgJumpType = null;
    private ImageView mIVShare;
    private ImageView mIvCastScreen;
    private ImageView mIvDanMarkControl; //弹幕开关
    private ImageView mIvDanMarkSend;  //弹幕发送
    private ADPlayerView mADContainer;
    /**
     * Shown by setCastScreenMode and hidden again by stopCastScreen.
     */
    private ConstraintLayout mCTCastScreenContainer; //点播投屏时的回到界面
    private ImageView mCTCastScreenStop; //停止投屏

    private Context mContext;

    private boolean mIsLiveShop = false;
    /**
     * Defaults to 1. An initial recommendation request is only made for values greater than zero.
     */
    private int mLiveShopID = 1;
    private ImageButton mBTShopping;
    private View.OnClickListener mBTShoppingClickListener;
    private ShopViewFlipper mShopViewFlipper;
    private CardView mShopRecommendContainer;

    /**
     * mDismissShopTimer is a one-shot Timer that hides the recommendation card after 5 s. It is
     * replaced on every show and cancelled in disposeSubs.
     */
    private Timer mBTShopSubscribe, mDismissShopTimer;

    /**
     * Obtained from the host context's ViewModelStore, so it is shared with anything else using
     * the same owner. It stays null when the context is not a ViewModelStoreOwner.
     */
    private LiveShopViewModel liveShopViewModel;

    private BezierFireworkAnim bezierFireworkAnim;
    /**
     * Starts as true. toggleBarrage flips it and reports the change to the callback, while
     * setBarrageOn only syncs the UI without notifying.
     */
    private boolean mBarrageOn = true;

    public SDWindowPlayer(Context context) {
        super(context);
    }

    public SDWindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDWindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initFullLayout() {
        return R.layout.sdplayer_vod_player_window;
    }

    @Override
    protected void initView(Context context) {
        // The lookups below assume the parent has already put this player's layout in place, so
        // super.initView must stay first.
        super.initView(context);
        mContext = context;
        mRVADPause = findViewById(R.id.rv_ad_pause);
        mIVShare = findViewById(R.id.superplayer_iv_share);
        mIvCastScreen=findViewById(R.id.superplayer_iv_castscreen);
        mIvDanMarkControl = findViewById(R.id.superplayer_iv_danmuku);
        mIvDanMarkSend = findViewById(R.id.superplayer_iv_danmuku_send);
        mADContainer = findViewById(R.id.superplayer_ad_video_container);
        mCTCastScreenContainer = findViewById(R.id.superplayer_cast_screen_container);
        mCTCastScreenStop = findViewById(R.id.superplayer_after_cast_stop);
        //补全广告组件返回全屏
        mADContainer.findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            }
        });
        //点击停止投屏的事件
        mCTCastScreenStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    // Stopping passes false with an empty device name; the callback decides the
                    // teardown, and the stopCastScreen override hides the return panel.
                    mControllerCallback.onCastScreen(false, "");
                }
            }
        });
        //投屏点击事件
        mIvCastScreen.setOnClickListener(v -> showCastScreenSelect());
        //弹幕开关点击事件
        mIvDanMarkControl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toggleBarrage();
            }
        });
        //弹幕发送事件
        mIvDanMarkSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mControllerCallback != null) {
                    mControllerCallback.onDanmuSend();
                }
            }
        });
        //分享按钮点击事件
        mIVShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mControllerCallback.onShare();
            }
        });
    }

    /**
     * A device choice enters cast mode through the inherited startCastScreenMode. Closing without
     * a choice destroys the ClingManager and ControlManager singletons only when not already
     * casting, so reopening the picker from "change device" keeps an active session alive.
     */
    private void showCastScreenSelect() {
        PlayerCastScreenDialogFragment fragment = PlayerCastScreenDialogFragment.newInstance(getContext());
        //点击选择投屏设备后
        fragment.setOnDeviceSelectedListener(device -> startCastScreenMode(device));
        //设置弹窗关闭事件
        fragment.setOnDialogDismissListener(isSelect -> {
            if (!isSelect) {
                if (!IS_CAST_SCREEN_MODE) {
                    //退出投屏
                    ClingManager.getInstance().destroy();
                    ControlManager.getInstance().destroy();
                }
            }
        });
    }

    //切换弹幕开关
    private void toggleBarrage() {
        // Unlike setBarrageOn, toggling changes only the icon and leaves the send button's
        // visibility as it was.
        mBarrageOn = !mBarrageOn;
        if (mBarrageOn) {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_on);
        } else {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_off);
        }
        if (mControllerCallback != null) {
            mControllerCallback.onDanmuToggle(mBarrageOn);
        }
    }

    public void setBarrageOn(boolean barrageOn) {
        // Updates the icon and the send button's visibility but does not call onDanmuToggle, so
        // callers can sync state from outside without an echo.
        mBarrageOn = barrageOn;
        if (mBarrageOn) {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_on);
            mIvDanMarkSend.setVisibility(View.VISIBLE);
        } else {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_off);
            mIvDanMarkSend.setVisibility(GONE);
        }
    }

    private void dismissPauseAd() {
        // Acts only while the ad is visible. Clearing the children means the next showPauseAd
        // inflates a fresh view.
        if (mRVADPause != null && mRVADPause.getVisibility() == View.VISIBLE) {
            mRVADPause.removeAllViews();
            mRVADPause.setVisibility(View.GONE);
        }
    }

    private void showPauseAd() {
        // Needs an image source, and is skipped while any ad mode is active, so a pause ad never
        // stacks on a video or image ad. The view is rebuilt on every pause.
        if (mRVADPause != null && mVideoAdPauseImgSource != null) {
            if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
                mRVADPause.removeAllViews();
                mRVADPause.addView(createADPauseView());
                ImageView img = mRVADPause.findViewById(R.id.ad_img);
                TextView close = mRVADPause.findViewById(R.id.ad_close);
                // Close only hides the container and keeps its child. The leftover view is removed
                // by removeAllViews the next time the pause ad is shown.
                close.setOnClickListener(v -> mRVADPause.setVisibility(View.GONE));

                mRVADPause.setVisibility(View.VISIBLE);
                // Glide.with rejects a destroyed activity, so the image load is skipped when the
                // hosting activity is gone.
                if (ActivityUtils.isActivityAlive(mContext)) {
                    Glide.with(mContext)
                            .load(mVideoAdPauseImgSource)
                            .centerCrop()
                            .into(img);
                }
                img.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(mVideoAdPauseImgSource) && !TextUtils.isEmpty(mVideoAdPauseImgJump) && !TextUtils.isEmpty(mVideoAdPauseImgJumpType)) {
                        AtyIntent.to(mVideoAdPauseImgJumpType, mVideoAdPauseImgJump);
                    }
                });
            }
        }
    }

    private View createADPauseView() {
        // Sized from the player's current width using integer division: width 1080 gives 540 x
        // (27*13 = 351); width 1000 gives 500 x (25*13 = 325). A width of 0 before layout yields a
        // 0 x 0 view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth() / 2,
                (getWidth() / 40) * 13);
        // Inflated against mRVADPause without attaching; the explicit params then replace the
        // inflated ones, and showPauseAd adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.player_dialog_ad_on_video_pasuse, mRVADPause, false);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void show() {
        //没有广告时正常显示控制栏
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            super.show();
        } else {
            //在首尾帧下点击屏幕
            mADContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hide() {
        //如果不是投屏模式才能调整
        if (!IS_CAST_SCREEN_MODE) {
            super.hide();
        }
    }

    @Override
    protected void togglePlayState() {
        // In cast mode the toggle sends a PLAY or PAUSE AVTransportInfo through the callback,
        // based on the ControlManager state. The icon is switched right after sending, without
        // waiting for the device. Any state other than PAUSED or PLAYING does nothing.
        if (WindowPlayer.IS_CAST_SCREEN_MODE) {
            //如果投屏当前的状态是暂停，那么就开始播放
            if (ControlManager.getInstance().getState() == ControlManager.CastState.PAUSED) {
                //控制开始播放
                AVTransportInfo transportInfo = new AVTransportInfo();
                transportInfo.setState("PLAY");
                mControllerCallback.onCastScreenControl(transportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
            } else if (ControlManager.getInstance().getState() == ControlManager.CastState.PLAYING) {
                //当前处于播放中，需要暂停
                AVTransportInfo transportInfo = new AVTransportInfo();
                transportInfo.setState("PAUSE");
                mControllerCallback.onCastScreenControl(transportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
            }

        } else {
            // For local playback the parent toggles first, so mCurrentPlayState already holds the
            // new state when it is checked for PAUSE.
            super.togglePlayState();
            if (mCurrentPlayState == SuperPlayerDef.PlayerState.PAUSE) {
                //视频暂停时显示暂停广告
                showPauseAd();
            }
        }

    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playerState) {
        // Local player state is ignored while casting so the controls keep following the remote
        // device. Reaching PLAYING removes any pause ad.
        if (!IS_CAST_SCREEN_MODE) {
            super.updatePlayState(playerState);
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                dismissPauseAd();
            }
        }
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            // While casting, the bottom bar is forced visible so the remote progress stays shown,
            // matching the suppressed hide().
            if (IS_CAST_SCREEN_MODE) {
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
            super.updateVideoProgress(current,duration);
        } else {
            // During an ad, progress is routed to the ad container instead of the normal seek bar.
            mADContainer.setVideoDuration(current, duration);
        }
    }

    public void setAdPauseUrl(String videoAdPauseImgSource, String videoAdPauseImgID, String videoAdPauseImgJump, String videoAdPauseImgJumpType) {
        mVideoAdPauseImgSource = videoAdPauseImgSource;
        mVideoAdPauseImgID = videoAdPauseImgID;
        mVideoAdPauseImgJump = videoAdPauseImgJump;
        mVideoAdPauseImgJumpType = videoAdPauseImgJumpType;
    }

    public void setADMode(int adMode, SuperPlayerModel.PlayerADModel model, Player.Callback callback) {
        // The mode is stored before initADContent and before the visibility checks, because
        // show(), onTouchEvent and updateVideoProgress read it. In AD_MODE_IMG the model must be
        // non-null, since model.url is read.
        mCurrentADMode = adMode;
        //首先设置广告内容
        mADContainer.initADContent(mCurrentADMode, model, callback);
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            mADContainer.setVisibility(View.GONE);
        } else {
            mADContainer.setVisibility(View.VISIBLE);
            //图片广告设置为广告容器背景
            if (mCurrentADMode == ADPlayerView.AD_MODE_IMG) {
                Glide.with(mContext)
                        .asDrawable()
                        .centerCrop()
                        .load(model.url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The loaded image becomes the container background. onLoadCleared is left
                        // empty, so the drawable stays in place after the request is cleared.
                        mADContainer.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For VR videos every ACTION_DOWN shows the controls and restarts the hide countdown at
        // 2000 ms. Returning false means this view does not consume the gesture and the parent's
        // touch handling is skipped.
        if (mIsVrVideo) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    show();
                    if (mHideViewRunnable != null) {
                        removeCallbacks(mHideViewRunnable);
                        postDelayed(mHideViewRunnable, 2000);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
        //广告显示中，按下时回调广告点击
        if (mCurrentADMode != ADPlayerView.AD_MODE_NULL) {
            // While an ad is active, only ACTION_DOWN notifies the ad click listener, once per
            // touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnADPlayerClickListener != null) {
                mOnADPlayerClickListener.click();
            }

        }
        // The && short-circuits, so super.onTouchEvent is never called while an ad is active and
        // the event is reported as not consumed.
        return mCurrentADMode == ADPlayerView.AD_MODE_NULL && super.onTouchEvent(event);
    }

    @Override
    public void stopCastScreen() {
        super.stopCastScreen();
        if (mCTCastScreenContainer != null) {
            mCTCastScreenContainer.setVisibility(GONE);
        }
    }

    @Override
    public void setCastScreenMode(String name) {
        super.setCastScreenMode(name);
        //展示投屏返回界面item
        if (mCTCastScreenContainer != null) {
            mCTCastScreenContainer.setVisibility(VISIBLE);
            TextView superCastTitle = mCTCastScreenContainer.findViewById(R.id.superplayer_cast_screen_name);
            //设置投屏名字
            SDTypeFaces.setTitleTypeface(superCastTitle);
            // The device name is prefixed to the status text, e.g. "TV" becomes "TV正在投放". The
            // title typeface is applied first.
            superCastTitle.setText(name + "正在投放");

            // The change-device button reopens the same picker used by the cast button. The click
            // listener is reassigned on every call.
            mCTCastScreenContainer.findViewById(R.id.superplayer_change_cast_service).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showCastScreenSelect();
                }
            });
            // The icon is set to its pause image whenever the cast panel is shown; togglePlayState
            // then keeps it in step with the PLAY and PAUSE commands.
            mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
        }
    }

    public void setIsVideoVR(boolean isVideoVR) {
        // Only read by onTouchEvent, which switches to the VR tap handling when true.
        mIsVrVideo = isVideoVR;
    }

    public void setIsShop(boolean isLiveShop, int shopID) {
        // initLiveShop runs immediately and reads the ad mode, cast mode and click listener as
        // they are now. setADMode, the cast state and setOnShopListener must therefore come before
        // this call for the shop UI to appear.
        mIsLiveShop = isLiveShop;
        mLiveShopID = shopID;
        //是直播，则在设置直播属性后，生成直播控件
        initLiveShop();
    }

    //请求初始化直播商铺
    private void initLiveShop() {
        // The ViewStub can only be inflated once, so the null check on mBTShopping ensures
        // inflation happens on the first eligible call only. Later calls reuse the inflated views.
        if (mIsLiveShop && !IS_CAST_SCREEN_MODE && mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            if (mBTShopping == null) {
                ViewStub vsShopParent = findViewById(R.id.vs_shop_live_parent);
                vsShopParent.inflate();
                mBTShopping = findViewById(R.id.sd_shopping);
                mShopViewFlipper = findViewById(R.id.vf_sd_shopping_persons);
                mShopRecommendContainer = findViewById(R.id.sd_shopping_recommend_container);
            }
            if (mBTShopping != null) {
                mBTShopping.setVisibility(VISIBLE);
                //购物车的点击事件
                if (mBTShoppingClickListener != null) {
                    mBTShopping.setOnClickListener(mBTShoppingClickListener);
                }

                // Without a ViewModelStoreOwner context the cart button stays visible but gets no
                // recommendation data. The context is also cast to LifecycleOwner for observing.
                if (!(getContext() instanceof ViewModelStoreOwner)) {
                    return;
                }

                liveShopViewModel = new ViewModelProvider(
                        ((ViewModelStoreOwner) getContext())
                ).get(LiveShopViewModel.class);

                //监听推荐商品数据
                liveShopViewModel.mLiveShopRecommendData.observe(((LifecycleOwner) getContext()), new Observer<ShoppingBean>() {
                    @Override
                    public void onChanged(ShoppingBean shoppingBean) {
                        if (shoppingBean != null) {
                            refreshCurrentShoppingRecommend(shoppingBean);
                        }
                    }
                });

                // The shop ID is sent as a string, e.g. 12 becomes "12". The result arrives
                // asynchronously through the observer above.
                if (mLiveShopID > 0) {
                    refreshShoppingRecommend();
                }

            }
        }
    }

    public void setOnShopListener(View.OnClickListener onShopListener) {
        mBTShoppingClickListener = onShopListener;
    }

    private void refreshShoppingRecommend() {
        // Does nothing unless the shop is currently displayable, so no request is sent during ads,
        // casting or pause.
        if (!isShopDisplay()) {
            return;
        }
        liveShopViewModel.refreshShopRecommend(mLiveShopID + "");
    }

    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {
        // Rebinds the whole card on every update and replaces both click listeners. The price is
        // shown through string concatenation, and the image skips the disk cache.
        if (!isShopDisplay()) {
            return;
        }
        //设置商品点击事件
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, mContext);
            }
        });
        TextView name = mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_name);
        TextView price = mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_price);
        ImageView close = mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_close);
        name.setText(shoppingBean.getName());
        price.setText(shoppingBean.getPrice() + "");
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        //设置商品图片
        ImageView pic = mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_img);
        if (ActivityUtils.isActivityAlive(getContext())) {
            Glide.with(mContext)
                    .load(shoppingBean.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(pic);
        }
        // Shows the card and starts its 5-second auto-hide countdown.
        showShopRecommendContainer(true);
    }

    public void refreshShoppingPersons(String name) {
        // Each name is appended to the flipper. Calls made before the stub is inflated, or while
        // the shop is hidden, are dropped.
        if (mShopViewFlipper == null || !isShopDisplay()) {
            return;
        }
        mShopViewFlipper.addShopView(name);
    }

    public void showNormalBTShopAnim(BezierFireworkAnim bezierFireworkAnim) {
        // No-op until the cart button exists. The animation is anchored to the cart button.
        if (mBTShopping != null) {
            bezierFireworkAnim.startAnim(mBTShopping);
        }
    }

    public void showShopRecommendContainer(boolean toShowOrDismiss) {
        if (!isShopDisplay()) {
            return;
        }
        // Any pending hide is cancelled first, so only the most recent show counts. For example,
        // showing at t=0 and again at t=3 hides at t=8.
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
        }
        if (mShopRecommendContainer != null) {
            if (toShowOrDismiss) {
                //需要显示，则显示
                mShopRecommendContainer.setVisibility(VISIBLE);
                //更新计时器
                mDismissShopTimer = new Timer();
                // TimerTask runs on the Timer's own background thread. That is why the false
                // branch posts the hide to the view's UI thread instead of touching the view
                // directly.
                mDismissShopTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showShopRecommendContainer(false);
                    }
                }, 1000 * 5);
            } else {
                //不需要显示则通知主线程隐藏
                post(() -> {
                    dismissCustomShopRecommendContainer();
                });
            }
        }
    }

    private void dismissCustomShopRecommendContainer() {
        // Null-guarded because the close button and the timer can call this before the stub has
        // produced the card.
        if (mShopRecommendContainer == null) {
            return;
        }
        mShopRecommendContainer.setVisibility(GONE);
    }

    public boolean isShopDisplay() {
        // The play-state clause reduces to "state is not PAUSE", which is true for PLAYING and for
        // every other state. The shop also requires the inflated cart, live-shop mode, no ad and
        // no casting.
        return mBTShopping != null && mIsLiveShop && mCurrentADMode == ADPlayerView.AD_MODE_NULL && !IS_CAST_SCREEN_MODE &&
                (mCurrentPlayState == SuperPlayerDef.PlayerState.PLAYING ||
                        mCurrentPlayState != SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * 取消计时器并隐藏购物相关控件
     */
    private void disposeSubs() {
        // Cancelling also ends the Timer's thread, so no queued hide runs after release. The views
        // are only hidden, not removed, so a later initLiveShop can reuse them without inflating
        // again.
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        //隐藏购物车
        if (mBTShopping != null) {
            mBTShopping.setVisibility(GONE);
        }
        //隐藏推荐商品
        if (mShopRecommendContainer != null) {
            mShopRecommendContainer.setVisibility(GONE);
        }
        //隐藏推送的消息
        if (mShopViewFlipper != null) {
            mShopViewFlipper.setVisibility(GONE);
        }
    }

    @Override
    public void release() {
        // The parent releases first, then the shop timer and views are cleaned up.
        super.release();
        //取消计时器并隐藏购物控件
        disposeSubs();
    }

    public void setNeedDanmark(boolean isNeedSendDanmark) {
        // Shows both controls without consulting mBarrageOn; setBarrageOn is what hides the send
        // button when barrage is off.
        if (isNeedSendDanmark) {
            //展示弹幕控件
            mIvDanMarkControl.setVisibility(View.VISIBLE);
            mIvDanMarkSend.setVisibility(View.VISIBLE);
        } else {
            //隐藏弹幕控件
            mIvDanMarkControl.setVisibility(GONE);
            mIvDanMarkSend.setVisibility(GONE);
        }
    }

    //初始化分享按钮
    public void initShareBT(boolean isShowBT) {
        if (mIVShare!=null){
            // Null-guarded, so it is safe to call even when the share view is not found in the
            // layout.
            mIVShare.setVisibility(isShowBT?View.VISIBLE:GONE);
        }
    }

    //由外部统一设置返回按钮的监听
    public void setOnBackListener(NoDoubleClickListener noDoubleClickListener) {
        // The same listener goes to both the normal back button and the ad container, so back
        // works in both normal and ad mode.
        mIVBack.setOnClickListener(noDoubleClickListener);
        //广告界面
        if (mADContainer!=null){
            mADContainer.setOnBackClick(noDoubleClickListener);
        }
    }
}
