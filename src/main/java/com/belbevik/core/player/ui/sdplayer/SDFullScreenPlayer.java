/*
 * Full-screen player controller that layers ads, playback speed, pause-image ads, screen casting,
 * bullet-comment controls and a live-shopping overlay on the base full-screen controls. The
 * current ad mode decides what the controller does: while it is not AD_MODE_NULL, show, touch and
 * progress go to the ad container and the normal controls are bypassed. The cast-screen flag makes
 * play/pause commands go to the remote device through the controller callback, and local
 * play-state updates are ignored. The shopping overlay is inflated lazily by setIsShop, fed by a
 * LiveShopViewModel observer, and auto-hidden by a timer. release cancels that timer and hides the
 * shop views.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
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
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ControlManager;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.player.FullScreenPlayer;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.player.ui.view.ADPlayerView;
import com.belbevik.component_live.live.shop.ShopViewFlipper;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.Timer;
import java.util.TimerTask;

public class SDFullScreenPlayer extends FullScreenPlayer {
    /**
     * Context passed to initView, used for inflating the pause ad and for Glide loads.
     */
    private Context mContext;
    private ADPlayerView mADContainer;
    private TextView mTVSpeed;
    private RadioGroup mRGSpeed;
    private RelativeLayout mRVADPause;
    private ConstraintLayout mCTCastScreenContainer;
    private ImageView mCTCastScreenStop;
    /**
     * Image URL of the pause ad; while null, showPauseAd does nothing.
     */
    private String mVideoAdPauseImgSource = null;
    private String mVideoAdPauseImgID = null;
    /**
     * Jump target and jump type for a pause-ad click; both must be non-empty for the click to
     * navigate.
     */
    private String mVideoAdPauseImgJump = null;
    private String mVideoAdPauseImgJumpType = null;
    private ImageView mIVShare;
    private ImageView mIvCastScreen;
    private ImageView mIvDanMarkSend;
    private ImageView mIVGift;

    public SDFullScreenPlayer(Context context) {
        super(context);
    }

    public SDFullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDFullScreenPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether this playback is a live-shop stream; set only through setIsShop.
     */
    private boolean mIsLiveShop = false;
    /**
     * Shop id sent to the recommendation request; with the default of 1, the request is made
     * unless the caller passes a value of zero or less.
     */
    private int mLiveShopID = 1;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mContext = context;
        mADContainer = (ADPlayerView) findViewById(R.id.superplayer_ad_video_container);
        mRGSpeed = (RadioGroup) findViewById(R.id.superplayer_rg_custom_speed);
        mTVSpeed = findViewById(R.id.superplayer_tv_speed);
        mIVShare = (ImageView) findViewById(R.id.superplayer_iv_share);
        mRVADPause = findViewById(R.id.rv_ad_pause);
        mIvCastScreen = (ImageView) findViewById(R.id.superplayer_iv_castscreen);
        mADContainer = (ADPlayerView) findViewById(R.id.superplayer_ad_video_container);
        mIvDanMarkSend = (ImageView) findViewById(R.id.superplayer_iv_danmuku_send);
        mCTCastScreenContainer = (ConstraintLayout) findViewById(R.id.superplayer_cast_screen_container);
        mCTCastScreenStop = (ImageView) findViewById(R.id.superplayer_after_cast_stop);
        mIVGift = (ImageView) findViewById(R.id.superplayer_iv_gift);


        // The ad container has its own fullscreen button, which asks the controller to return to
        // window mode.
        mADContainer.findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                }
            }
        });
        mTVSpeed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mRGSpeed.setVisibility(VISIBLE);
            }
        });
        // Each radio button maps to a fixed rate: a=2.0, b=1.5, c=1.25, d=1.0, e=0.75, f=0.5; for
        // example, checking c sends onSpeedChange(1.25f).
        mRGSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.superplayer_rg_custom_speed_a) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_a)).setChecked(true);
                    if (mControllerCallback != null)
                        mControllerCallback.onSpeedChange(2.0f);
                } else if (checkedId == R.id.superplayer_rg_custom_speed_b) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_b)).setChecked(true);
                    mControllerCallback.onSpeedChange(1.5f);
                } else if (checkedId == R.id.superplayer_rg_custom_speed_c) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_c)).setChecked(true);
                    mControllerCallback.onSpeedChange(1.25f);
                } else if (checkedId == R.id.superplayer_rg_custom_speed_d) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_d)).setChecked(true);
                    mControllerCallback.onSpeedChange(1f);
                } else if (checkedId == R.id.superplayer_rg_custom_speed_e) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_e)).setChecked(true);
                    mControllerCallback.onSpeedChange(0.75f);
                } else if (checkedId == R.id.superplayer_rg_custom_speed_f) {
                    ((RadioButton) group.findViewById(R.id.superplayer_rg_custom_speed_f)).setChecked(true);
                    mControllerCallback.onSpeedChange(0.5f);
                }
                // The speed list closes after any selection, including an id outside the six known
                // buttons.
                mRGSpeed.setVisibility(GONE);
            }
        });
        mIvCastScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCastScreenSelect();
            }
        });

        // Stopping the cast goes through the controller with an empty device name; the container
        // itself is hidden later in stopCastScreen.
        mCTCastScreenStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onCastScreen(false, "");
                }
            }
        });
        mIvDanMarkSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mControllerCallback.onDanmuSend();
            }
        });
        mIVShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mControllerCallback.onShare();
            }
        });
    }


    @Override
    protected int initFullLayout() {
        // Layout that holds every view id looked up in initView, including the shop ViewStub and
        // the cast-screen container.
        return R.layout.sdplayer_vod_player_fullscreen;
    }


    @Override
    public void show() {
        // During an ad only the ad container is shown, so the normal top and bottom bars stay
        // hidden.
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            super.show();
        } else {
            mADContainer.setVisibility(VISIBLE);
        }
    }


    /**
     * 关闭暂停广告
     */
    private void dismissPauseAd() {
        // Clears the inflated ad views as well as hiding them, so the next showPauseAd starts from
        // an empty container.
        if (mRVADPause != null && mRVADPause.getVisibility() == View.VISIBLE) {
            mRVADPause.removeAllViews();
            mRVADPause.setVisibility(View.GONE);
        }
    }

    /**
     * 展示暂停广告
     */
    private void showPauseAd() {
        // No pause ad without a source URL, and never while a pre-play ad is active.
        if (mRVADPause == null || mVideoAdPauseImgSource == null || mCurrentADMode != ADPlayerView.AD_MODE_NULL) {
            return;
        }
        // The ad view is rebuilt on every pause so its size follows the current player width.
        mRVADPause.removeAllViews();
        mRVADPause.addView(createADPauseView());
        ImageView imageView = mRVADPause.findViewById(R.id.ad_img);
        TextView adClose = mRVADPause.findViewById(R.id.ad_close);
        // The close button only hides the container; its children stay until dismissPauseAd or the
        // next showPauseAd removes them.
        adClose.setOnClickListener(v -> {
            mRVADPause.setVisibility(GONE);
        });
        mRVADPause.setVisibility(VISIBLE);
        // Glide is started only for a live activity; otherwise the ad appears without its image.
        if (ActivityUtils.isActivityAlive(mContext)) {
            Glide.with(mContext)
                    .load(mVideoAdPauseImgSource)
                    .centerCrop()
                    .into(imageView);
        }
        // Navigates only when URL, jump target and jump type are all non-empty.
        imageView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mVideoAdPauseImgSource) || TextUtils.isEmpty(mVideoAdPauseImgJump) || TextUtils.isEmpty(mVideoAdPauseImgJumpType))
                return;
            AtyIntent.to(mVideoAdPauseImgJumpType, mVideoAdPauseImgJump);
        });
    }

    /**
     * 创造暂停广告
     */
    private View createADPauseView() {
        // The ad is half the player width wide and 13/40 of the full width tall, using integer
        // division: a width of 1920 gives 960 by 48*13 = 624, and a width of 1000 gives 500 by
        // 25*13 = 325.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth() / 2, getWidth() / 40 * 13);
        View view = LayoutInflater.from(mContext).inflate(R.layout.player_dialog_ad_on_video_pasuse, mRVADPause, false);
        view.setLayoutParams(params);
        return view;
    }


    @Override
    public void updateVideoProgress(long current, long duration) {
        // With no ad active the normal progress bar is updated; during an ad, time is shown on the
        // ad container instead.
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            // While casting, the bottom bar is forced visible on each progress tick so the remote
            // seek and play controls stay reachable.
            if (IS_CAST_SCREEN_MODE) {
                mLayoutBottom.setVisibility(VISIBLE);
            }
            super.updateVideoProgress(current, duration);
        } else {
            mADContainer.setVideoDuration(current, duration);
        }
    }

    /**
     * 设置暂停广告地址
     *
     * @param url
     */
    public void setAdPauseUrl(String url, String mVideoAdPauseImgID, String mVideoAdPauseImgJump, String mVideoAdPauseImgJumpType) {
        // A null url disables the pause ad; the id is stored but not read by this class.
        this.mVideoAdPauseImgSource = url;
        this.mVideoAdPauseImgID = mVideoAdPauseImgID;
        this.mVideoAdPauseImgJump = mVideoAdPauseImgJump;
        this.mVideoAdPauseImgJumpType = mVideoAdPauseImgJumpType;
    }

    /**
     * Must run before show, updateVideoProgress and onTouchEvent rely on the mode, since they all
     * branch on mCurrentADMode.
     */
    public void setADMode(int adMode, SuperPlayerModel.PlayerADModel adModel, Player.Callback callback) {
        this.mCurrentADMode = adMode;
        mADContainer.initADContent(mCurrentADMode, adModel, callback);
        // AD_MODE_NULL hides the ad container so the normal controls take over.
        if (mCurrentADMode == ADPlayerView.AD_MODE_NULL) {
            mADContainer.setVisibility(View.GONE);
        } else {
            mADContainer.setVisibility(View.VISIBLE);
            // Back from the ad reports a fullscreen back press to the given callback, not to
            // mControllerCallback.
            mADContainer.setOnBackClick(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    callback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            });
            // Image ads are drawn as the container background once Glide delivers the drawable;
            // nothing is done when the load is cleared.
            if (adMode == ADPlayerView.AD_MODE_IMG) {
                Glide.with(mContext).asDrawable().centerCrop().load(adModel.url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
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
    public void updatePlayType(SuperPlayerDef.PlayerType playType) {
        super.updatePlayType(playType);
        // The speed button appears only for VOD and only if setIsNeedSpeed left the flag true, so
        // that flag must be set before this call.
        if (playType == SuperPlayerDef.PlayerType.VOD) {
            mTVSpeed.setVisibility(isNeedSpeed ? VISIBLE : GONE);
        } else {
            mTVSpeed.setVisibility(GONE);
        }
    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        // While casting, local player state is ignored so the icons keep following the remote
        // device.
        if (!IS_CAST_SCREEN_MODE) {
            super.updatePlayState(playState);
            // Resuming playback removes any pause ad left on screen.
            if (playState == SuperPlayerDef.PlayerState.PLAYING) {
                dismissPauseAd();
            }
        }
    }

    @Override
    protected void toggle() {
        super.toggle();
        // Hides an open speed list whenever the controls are toggled.
        if (mRGSpeed.getVisibility() == View.VISIBLE) {
            mRGSpeed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void toggleBarrage() {
        super.toggleBarrage();
        // Relies on super.toggleBarrage having flipped mBarrageOn; the send button follows the new
        // value.
        if (mBarrageOn) {
            mIvDanMarkSend.setVisibility(VISIBLE);
        } else {
            mIvDanMarkSend.setVisibility(GONE);
        }
    }

    /**
     * Sets the bullet-comment state directly, without toggling, and syncs both the toggle icon and
     * the send button.
     */
    public void setBarrageOn(boolean barrageOn) {
        mBarrageOn = barrageOn;
        if (mBarrageOn) {
            mIvDanmu.setImageResource(R.drawable.superplayer_ic_danmuku_on);
            mIvDanMarkSend.setVisibility(VISIBLE);
        } else {
            mIvDanmu.setImageResource(R.drawable.superplayer_ic_danmuku_off);
            mIvDanMarkSend.setVisibility(GONE);
        }
    }

    @Override
    public void hide() {
        // While casting only the top bar, quality list, subtitle, lock and back-to-live views
        // hide; the bottom bar stays so remote controls remain usable.
        if (!IS_CAST_SCREEN_MODE) {
            super.hide();
        } else {
            // Cleared by hand because super.hide is skipped in this branch.
            isShowing = false;
            mLayoutTop.setVisibility(View.GONE);
            mVodQualityView.setVisibility(View.GONE);
            mTvVttText.setVisibility(View.GONE);
            mIvLock.setVisibility(View.GONE);
            if (mPlayType == SuperPlayerDef.PlayerType.LIVE_SHIFT) {
                mTvBackToLive.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void togglePlayState() {
        // Sends the opposite of the remote state as PLAY or PAUSE and updates the icon right away;
        // any other cast state sends nothing.
        if (IS_CAST_SCREEN_MODE) {
            if (ControlManager.getInstance().getState() == ControlManager.CastState.PAUSED) {
                AVTransportInfo transportInfo = new AVTransportInfo();
                transportInfo.setState("PLAY");
                mControllerCallback.onCastScreenControl(transportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
            } else if (ControlManager.getInstance().getState() == ControlManager.CastState.PLAYING) {
                AVTransportInfo transportInfo = new AVTransportInfo();
                transportInfo.setState("PAUSE");
                mControllerCallback.onCastScreenControl(transportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
            }
        } else {
            // Local toggle; a resulting PAUSE state brings up the pause ad.
            super.togglePlayState();
            if (mCurrentPlayState == SuperPlayerDef.PlayerState.PAUSE) {
                showPauseAd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For VR videos a down event only shows the controls and restarts the two-second hide
        // timer; returning false leaves the gesture to other views.
        if (mIsVrVideo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                show();

                if (mHideViewRunnable != null) {
                    removeCallbacks(mHideViewRunnable);
                    postDelayed(mHideViewRunnable, 2 * 1000);
                }
            }
            return false;
        } else {
            // During an ad a down event is reported to the ad click listener, and returning false
            // leaves every event unconsumed.
            if (mCurrentADMode != ADPlayerView.AD_MODE_NULL && event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mOnADPlayerClickListener != null) {
                    mOnADPlayerClickListener.click();
                }
            }
            return mCurrentADMode == ADPlayerView.AD_MODE_NULL && super.onTouchEvent(event);
        }
    }

    private SuperPlayerView.OnPlayerClickListener mOnPlayerClickListener;

    public void setOnPlayerClickListener(SuperPlayerView.OnPlayerClickListener listener) {
        mOnPlayerClickListener = listener;
    }

    protected SuperPlayerView.OnADPlayerClickListener mOnADPlayerClickListener;

    @Override
    public void setOnADPlayerClickListener(SuperPlayerView.OnADPlayerClickListener listener) {
        mOnADPlayerClickListener = listener;
    }


    /**
     * Only asks the controller to start casting; the UI is updated when the controller calls
     * setCastScreenMode back.
     */
    public void startCastScreenMode(String deviceName) {
        mControllerCallback.onCastScreen(true, deviceName);
    }

    @Override
    public void setCastScreenMode(String deviceName) {
        super.setCastScreenMode(deviceName);
        if (mCTCastScreenContainer != null) {
            mCTCastScreenContainer.setVisibility(VISIBLE);
            TextView textView = mCTCastScreenContainer.findViewById(R.id.superplayer_cast_screen_name);
            SDTypeFaces.setTitleTypeface(textView);
            // Label is the device name followed by a fixed suffix.
            textView.setText(deviceName + "正在投放");
            mCTCastScreenContainer.findViewById(R.id.superplayer_change_cast_service).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showCastScreenSelect();
                }
            });
            // Casting starts in the playing state, so the icon offers pause.
            mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
        }
    }

    /**
     * Leaves fullscreen first, then creates the device picker and wires its two callbacks.
     */
    private void showCastScreenSelect() {
        mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
        PlayerCastScreenDialogFragment playerCastScreenDialogFragment =
                PlayerCastScreenDialogFragment.newInstance(getContext());
        // Picking a device starts casting through the controller callback.
        playerCastScreenDialogFragment.setOnDeviceSelectedListener((deviceName) -> {
            startCastScreenMode(deviceName);
        });
        playerCastScreenDialogFragment.setOnDialogDismissListener((isSelect) -> {
            // If the dialog closes without a pick and no cast is running, both DLNA managers are
            // torn down; an active cast keeps them.
            if (!isSelect && !IS_CAST_SCREEN_MODE) {
                ClingManager.getInstance().destroy();
                ControlManager.getInstance().destroy();
            }
        });
    }

    @Override
    public void stopCastScreen() {
        super.stopCastScreen();
        if (mCTCastScreenContainer != null) {
            mCTCastScreenContainer.setVisibility(View.GONE);
        }
    }


    public void setIsVideoVR(boolean isVR) {
        mIsVrVideo = isVR;
    }

    public void initShareBT(boolean isVisible) {
        if (mIVShare != null) {
            mIVShare.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }


    private LiveShopViewModel liveShopViewModel;
    private BezierFireworkAnim bezierFireworkAnim;
    private OnClickListener mBTShoppingClickListener;//购物按钮点击事件
    private ImageButton mBTShopping;//购物按钮
    private ShopViewFlipper mShopViewFlipper;//滚动购物人
    private CardView mShopRecommendContainer;//购物推荐
    private Timer mDismissShopTimer;//隐藏购物车timer
    private Timer mBTShopSubscribe;//订阅timer


    /**
     * Both fields are stored before initLiveShop, which reads them.
     */
    public void setIsShop(boolean isShop, int liveShopID) {
        this.mIsLiveShop = isShop;
        this.mLiveShopID = liveShopID;
        initLiveShop();
    }

    private void initLiveShop() {
        // No shop overlay while casting or during an ad; a later call can still set it up.
        if (!mIsLiveShop || IS_CAST_SCREEN_MODE) return;
        if (mCurrentADMode != ADPlayerView.AD_MODE_NULL) return;
        // The ViewStub is inflated only on the first pass, since a ViewStub removes itself from
        // the layout after inflating; later calls reuse the stored views.
        if (mBTShopping == null) {
            ViewStub mVSShopLiveParent = findViewById(R.id.vs_shop_live_parent);
            mVSShopLiveParent.inflate();
            mShopViewFlipper = findViewById(R.id.vf_sd_shopping_persons);
            mBTShopping = findViewById(R.id.sd_shopping);
            mShopRecommendContainer = findViewById(R.id.sd_shopping_recommend_container);

        }
        // Stops if the inflated layout has no shopping button.
        if (mBTShopping == null) return;
        mBTShopping.setVisibility(VISIBLE);
        if (mBTShoppingClickListener != null) {
            mBTShopping.setOnClickListener(mBTShoppingClickListener);
        }
        // The ViewModel is scoped to the context, so the context must be a ViewModelStoreOwner; it
        // is also cast to LifecycleOwner for the observer.
        if (!(getContext() instanceof ViewModelStoreOwner)) return;
        liveShopViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(LiveShopViewModel.class);
        // Each non-null recommendation pushed by the ViewModel is bound and shown through
        // refreshCurrentShoppingRecommend.
        liveShopViewModel.mLiveShopRecommendData.observe((LifecycleOwner) getContext(), shoppingBean -> {
            if (shoppingBean != null) {
                refreshCurrentShoppingRecommend(shoppingBean);
            }
        });
        // Requests the first recommendation; refreshShoppingRecommend checks isShopDisplay again
        // before asking.
        if (mLiveShopID > 0) refreshShoppingRecommend();
    }

    public void setOnShopListener(OnClickListener btShopClickListener) {
        this.mBTShoppingClickListener = btShopClickListener;
    }

    /**
     * The id is sent as its decimal string, for example 1 becomes "1"; results come back through
     * the observer set in initLiveShop.
     */
    private void refreshShoppingRecommend() {
        if (!isShopDisplay()) return;
        liveShopViewModel.refreshShopRecommend("" + mLiveShopID);
    }

    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {
        // A recommendation without a picture is ignored and leaves the previous one as it was.
        if (!isShopDisplay() || TextUtils.isEmpty(shoppingBean.getPic())) return;
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });
        ((TextView) mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_name)).setText(shoppingBean.getName());
        ((TextView) mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_price)).setText("" + shoppingBean.getPrice());
        ((ImageView) mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_close)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        // Images skip the disk cache, so each recommendation picture is fetched again rather than
        // read from disk.
        if (ActivityUtils.isActivityAlive(getContext())) {
            Glide.with(mContext)
                    .load(shoppingBean.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into((ImageView) mShopRecommendContainer.findViewById(R.id.sd_shopping_recommend_img));
        }
        // Shows the card and starts its five-second auto-hide.
        showShopRecommendContainer(true);

    }

    /**
     * Adds a buyer name to the scrolling list, only while the shop overlay is showing.
     */
    public void refreshShoppingPersons(String name) {
        if (mShopViewFlipper == null || !isShopDisplay()) return;
        mShopViewFlipper.addShopView(name);
    }

    /**
     * The animation runs on the shopping button, so nothing happens before initLiveShop has
     * inflated it.
     */
    public void showNormalBTShopAnim(BezierFireworkAnim bezierFireworkAnim) {
        if (mBTShopping == null) return;
        bezierFireworkAnim.startAnim(mBTShopping);
    }

    /**
     * Runs on the UI thread when called directly and on the Timer thread when the hide task fires.
     */
    public void showShopRecommendContainer(boolean isShow) {
        if (!isShopDisplay()) return;
        // A pending hide is cancelled before anything else, so a new recommendation gets a full
        // five seconds.
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
        }
        if (mShopRecommendContainer == null) return;
        if (isShow) {
            mShopRecommendContainer.setVisibility(VISIBLE);
            // A new Timer is created per show because a cancelled Timer cannot schedule again.
            mDismissShopTimer = new Timer();
            // hide the recommendation again after five seconds
            mDismissShopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showShopRecommendContainer(false);
                }
            }, 5000);
        } else {
            // Hiding is posted to the UI thread because the timer task calls this from a
            // background thread.
            post(() -> {
                dismissCustomShopRecommendContainer();
            });
        }
    }


    private void dismissCustomShopRecommendContainer() {
        if (mShopRecommendContainer == null) return;
        mShopRecommendContainer.setVisibility(GONE);
    }

    /**
     * True only once the shop views exist, for a live-shop stream, with no ad and no cast active;
     * the play-state test reduces to any state other than PAUSE.
     */
    public boolean isShopDisplay() {
        return mBTShopping != null && mIsLiveShop && mCurrentADMode == ADPlayerView.AD_MODE_NULL && !IS_CAST_SCREEN_MODE && (mCurrentPlayState == SuperPlayerDef.PlayerState.PLAYING || mCurrentPlayState != SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * Cancels the auto-hide timer and hides every shop view; the views stay inflated so a later
     * initLiveShop can show them again.
     */
    private void disposeSubs() {
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mBTShopping != null) mBTShopping.setVisibility(GONE);
        if (mShopRecommendContainer != null) mShopRecommendContainer.setVisibility(GONE);
        if (mShopViewFlipper != null) mShopViewFlipper.setVisibility(GONE);
    }

    @Override
    public void release() {
        super.release();
        // Shop cleanup runs after the base release.
        disposeSubs();
    }

    public void setIsGift(boolean isShow) {
        if (isShow) {
            mIVGift.setVisibility(View.VISIBLE);
        } else {
            mIVGift.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the bullet-comment toggle and its send button together, regardless of
     * mBarrageOn.
     */
    public void setNeedDanmark(boolean isNeedDanmark) {
        if (isNeedDanmark) {
            mIvDanmu.setVisibility(VISIBLE);
            mIvDanMarkSend.setVisibility(VISIBLE);
        } else {
            mIvDanmu.setVisibility(GONE);
            mIvDanMarkSend.setVisibility(GONE);
        }
    }


    /**
     * Read by updatePlayType when the type is VOD.
     */
    private boolean isNeedSpeed = true;

    public void setIsNeedSpeed(boolean isNeedSpeed) {
        this.isNeedSpeed = isNeedSpeed;
    }
}
