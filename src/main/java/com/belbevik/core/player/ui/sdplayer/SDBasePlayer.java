/*
 * Plays a model through the parent view and keeps two control layers and a danmaku layer in step
 * with it. Player events from the parent (state, progress, type, qualities and the end of casting)
 * go to both layers. One shared Player.Callback turns actions from either layer into calls on
 * mSuperPlayer or on listeners. playWithModel chooses between the content and a pre-roll ad; the
 * ad ends through endAD, reached from a video ad's END, the image-ad countdown or onADEnd, and
 * only then is the stored model played. switchPlayMode swaps the layers and the orientation, and
 * without an outer callback it also moves this view in the hierarchy.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.belbevik.core.R;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.player.ui.view.ADPlayerView;
import com.belbevik.core.player.ui.view.DanmuView;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.rtmp.TXBitrateItem;

import java.util.List;

/**
 * 应用里用的播放器：画面上是弹幕层和两套控制层（窗口SDWindowPlayer、全屏SDFullScreenPlayer）。
 * 先播片头广告再播正片，暂停时显示暂停广告；支持倍速、清晰度、弹幕、投屏、VR和直播购物。
 * 全屏时横屏，没有设置OnSuperPlayerViewCallback时播放器自己移到页面最上层铺满，退出时放回原处。
 */
public class SDBasePlayer extends SuperPlayerView {

    public SDWindowPlayer mWindowPlayer;
    public SDFullScreenPlayer mFullScreenPlayer;
    protected DanmuView mDanmuView;
    /**
     * One instance given to both layers, so either layer drives the same player.
     */
    protected Player.Callback mControllerCallback;

    /**
     * Set to WINDOW in initialize and changed only by switchPlayMode.
     */
    private SuperPlayerDef.PlayerMode mPlayerMode;
    /**
     * The content model, kept while an ad plays so that playContent can start it afterwards.
     */
    private SuperPlayerModel mModel;
    // 正在播片头广告
    private boolean mInAD;
    /**
     * Seconds of the image ad shown so far; reset to -1 before the first tick.
     */
    private int mImageADElapsed;
    /**
     * Stored once, so removeCallbacks can cancel the pending tick.
     */
    private Runnable mImageADTick;
    private OnPlayerShareListener mOnPlayerShareListener;
    private OnDanmarkSendClickListener mOnDanmarkSendClickListener;
    // 全屏前所在的父布局、位置和布局参数
    private ViewGroup mWindowParent;
    private int mWindowIndex;
    private ViewGroup.LayoutParams mWindowLayoutParams;

    public SDBasePlayer(@NonNull Context context) {
        super(context);
    }

    public SDBasePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SDBasePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(@NonNull Context context) {
        // Parent setup runs first; the layout is then inflated into this view, and the lookups
        // below depend on it.
        super.initialize(context);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_view, this);
        mDanmuView = findViewById(R.id.superplayer_danmuku_view);
        mWindowPlayer = findViewById(R.id.superplayer_controller_small);
        mFullScreenPlayer = findViewById(R.id.superplayer_controller_large);
        mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
        mImageADTick = this::tickImageAD;
        mControllerCallback = new Player.Callback() {
            @Override
            public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
                switchPlayMode(playerMode);
            }

            @Override
            public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
                // Back in full screen returns to the window; back in the window goes to the outer
                // callback, if one is set.
                if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                } else if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onClickSmallReturnBtn();
                }
            }

            @Override
            public void onPause() {
                mSuperPlayer.pause();
            }

            @Override
            public void onResume() {
                mSuperPlayer.resume();
            }

            @Override
            public void onSeekTo(int position) {
                mSuperPlayer.seek(position);
            }

            @Override
            public void onResumeLive() {
                mSuperPlayer.resumeLive();
            }

            @Override
            public void onDanmuToggle(boolean isOpen) {
                // Keeps the danmaku layer and both layers' toggle buttons in the same on or off
                // state.
                mDanmuView.toggle(isOpen);
                mWindowPlayer.setBarrageOn(isOpen);
                mFullScreenPlayer.setBarrageOn(isOpen);
            }

            @Override
            public void onDanmuSend() {
                if (mOnDanmarkSendClickListener != null) {
                    mOnDanmarkSendClickListener.onClick();
                }
            }

            @Override
            public void onSpeedChange(float speedLevel) {
                mSuperPlayer.setRate(speedLevel);
            }

            @Override
            public void onQualityChange(TXBitrateItem quality) {
                mSuperPlayer.switchBitrate(quality);
            }

            @Override
            public void onShare() {
                if (mOnPlayerShareListener != null) {
                    mOnPlayerShareListener.share();
                }
            }

            @Override
            public void onCastScreen(boolean isStart, String deviceName) {
                if (isStart) {
                    mWindowPlayer.setCastScreenMode(deviceName);
                    mFullScreenPlayer.setCastScreenMode(deviceName);
                    mSuperPlayer.startCastScreen(deviceName);
                } else {
                    // Stopping always sends a STOP command first; the layers leave cast mode
                    // later, through onPlayerCastScreenStop.
                    AVTransportInfo stop = new AVTransportInfo();
                    stop.setState("STOP");
                    mSuperPlayer.sendCastScreenControl(stop);
                    mSuperPlayer.stopCastScreen();
                }
            }

            @Override
            public void onCastScreenControl(AVTransportInfo info) {
                mSuperPlayer.sendCastScreenControl(info);
            }

            @Override
            public void onADEnd() {
                endAD();
            }
        };
        mWindowPlayer.setCallback(mControllerCallback);
        mFullScreenPlayer.setCallback(mControllerCallback);
    }

    /**
     * 有片头广告（且要自动播）时先播广告，广告结束后播正片
     */
    @Override
    public void playWithModel(SuperPlayerModel model) {
        // Cancels a countdown left from an earlier image ad and clears the ad flag, so a late tick
        // or END cannot start content for this model.
        removeCallbacks(mImageADTick);
        mInAD = false;
        mModel = model;
        SuperPlayerModel.PlayerADModel ad = model.adModel;
        if (ad != null) {
            mWindowPlayer.setAdPauseUrl(ad.adPauseUrl, ad.adPauseID, ad.adPauseJump, ad.adPauseJumpType);
            mFullScreenPlayer.setAdPauseUrl(ad.adPauseUrl, ad.adPauseID, ad.adPauseJump, ad.adPauseJumpType);
        }
        mWindowPlayer.updateTitle(model.title);
        mFullScreenPlayer.updateTitle(model.title);
        mWindowPlayer.setIsVideoVR(model.isVRVideo);
        mFullScreenPlayer.setIsVideoVR(model.isVRVideo);
        mWindowPlayer.setNeedDanmark(model.isNeedDanmark);
        mFullScreenPlayer.setNeedDanmark(model.isNeedDanmark);
        mDanmuView.setVisibility(model.isNeedDanmark ? VISIBLE : GONE);
        mFullScreenPlayer.setIsGift(model.isNeedGift);
        // Content plays at once unless there is an ad with a non-empty url and auto-play is on;
        // for example, an ad with a url but isAutoPlay false skips the pre-roll.
        if (ad == null || TextUtils.isEmpty(ad.url) || !model.isAutoPlay) {
            playContent();
            return;
        }
        // 先停下正在播的，它的结束不算广告结束
        mSuperPlayer.stop();
        mInAD = true;
        // Only the type "img" gives an image ad; any other value, null included, is treated as a
        // video ad.
        int adMode = "img".equals(ad.type) ? ADPlayerView.AD_MODE_IMG : ADPlayerView.AD_MODE_VIDEO;
        mWindowPlayer.setADMode(adMode, ad, mControllerCallback);
        mFullScreenPlayer.setADMode(adMode, ad, mControllerCallback);
        if (adMode == ADPlayerView.AD_MODE_IMG) {
            // Starting at -1 makes the first tick, which runs right away, show 0. With a duration
            // of 5 the ticks show 0 to 5 one second apart, and the tick at 5 ends the ad about 5 s
            // later. A duration of 0 or less ends it on the first tick.
            mImageADElapsed = -1;
            tickImageAD();
        } else {
            // A separate model that holds only the ad url; super.playWithModel skips this
            // override, so mModel stays the content and no new ad check runs.
            SuperPlayerModel adVideo = new SuperPlayerModel();
            adVideo.url = ad.url;
            super.playWithModel(adVideo);
        }
    }

    private void playContent() {
        mInAD = false;
        // Clears the ad layer; mModel.adModel may be null here.
        mWindowPlayer.setADMode(ADPlayerView.AD_MODE_NULL, mModel.adModel, mControllerCallback);
        mFullScreenPlayer.setADMode(ADPlayerView.AD_MODE_NULL, mModel.adModel, mControllerCallback);
        mWindowPlayer.setIsShop(mModel.isShop, mModel.mShopID);
        mFullScreenPlayer.setIsShop(mModel.isShop, mModel.mShopID);
        // Plays with the model's own isAutoPlay setting.
        super.playWithModel(mModel);
    }

    /**
     * 图片广告每秒走一格，到时长后播正片
     */
    private void tickImageAD() {
        mImageADElapsed++;
        // Read from mModel on every tick; only the ad branch starts the countdown, and that branch
        // requires an adModel.
        int duration = mModel.adModel.duration;
        // The layers show it like video progress, in seconds, which matches the one-second tick.
        mWindowPlayer.updateVideoProgress(mImageADElapsed, duration);
        mFullScreenPlayer.updateVideoProgress(mImageADElapsed, duration);
        if (mImageADElapsed >= duration) {
            endAD();
        } else {
            postDelayed(mImageADTick, 1000);
        }
    }

    private void endAD() {
        removeCallbacks(mImageADTick);
        // Guarded so that several end signals (END, the countdown, the close button) start the
        // content only once; playContent clears the flag.
        if (mInAD) {
            playContent();
        }
    }

    @Override
    protected void onPlayerStateChange(SuperPlayerDef.PlayerState state) {
        // Both layers get the state before the parent handles it.
        mWindowPlayer.updatePlayState(state);
        mFullScreenPlayer.updatePlayState(state);
        super.onPlayerStateChange(state);
        // 视频广告播完
        if (state == SuperPlayerDef.PlayerState.END && mInAD) {
            // Content reaching END leaves mInAD false, so only the end of an ad gets here.
            endAD();
        }
    }

    @Override
    protected void onPlayerProgress(long current, long duration) {
        // During a video ad these are the ad's times, since the ad plays through the same player.
        mWindowPlayer.updateVideoProgress(current, duration);
        mFullScreenPlayer.updateVideoProgress(current, duration);
    }

    @Override
    protected void onPlayerTypeChanged(SuperPlayerDef.PlayerType type) {
        mWindowPlayer.updatePlayType(type);
        mFullScreenPlayer.updatePlayType(type);
    }

    @Override
    protected void onPlayerQualityListChange(List<TXBitrateItem> qualities) {
        // Only the full-screen layer takes the quality list.
        mFullScreenPlayer.setVideoQualityList(qualities);
    }

    @Override
    protected void onPlayerCastScreenStop() {
        // Ends cast mode on both layers once the player reports that casting has stopped.
        mWindowPlayer.stopCastScreen();
        mFullScreenPlayer.stopCastScreen();
    }

    private void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        // Asking for the current mode does nothing, so repeated full-screen taps do not add the
        // view again.
        if (mode == mPlayerMode) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            // The mode is set first, so getPlayerMode already returns FULLSCREEN inside the outer
            // callback.
            mPlayerMode = mode;
            mWindowPlayer.hide();
            mWindowPlayer.setVisibility(GONE);
            mFullScreenPlayer.setVisibility(VISIBLE);
            mFullScreenPlayer.show();
            fullScreen(true);
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            } else {
                // Without an outer callback the view lifts itself over the page; with one,
                // placement is left to the callback.
                moveToTop(true);
            }
        } else {
            // 回调时仍是全屏模式
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStopFullScreenPlay();
            } else {
                moveToTop(false);
            }
            mPlayerMode = mode;
            mFullScreenPlayer.hide();
            mFullScreenPlayer.setVisibility(GONE);
            // show() is not called here, so the window bars are not brought up on return.
            mWindowPlayer.setVisibility(VISIBLE);
            fullScreen(false);
        }
    }

    /**
     * 全屏时把播放器从原来的父布局移到DecorView上铺满，退出时放回原来的位置
     */
    private void moveToTop(boolean toTop) {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        // Without an Activity, for example with an application context, nothing moves.
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (toTop) {
            // Parent, index and layout params are saved so that the exit path can put the view
            // back exactly where it was.
            mWindowParent = (ViewGroup) getParent();
            if (mWindowParent != null) {
                mWindowIndex = mWindowParent.indexOfChild(this);
                mWindowLayoutParams = getLayoutParams();
                mWindowParent.removeView(this);
            }
            // Added last, so it is drawn above the page; this happens even when the view had no
            // parent, and isFullScreen relies on it when scanning from the end.
            decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setFullPlayerForAccessibility();
        } else {
            decorView.removeView(this);
            // Re-added only if a parent was saved; the saved parent is then cleared, so a second
            // exit does nothing more.
            if (mWindowParent != null) {
                mWindowParent.addView(this, mWindowIndex, mWindowLayoutParams);
                mWindowParent = null;
            }
        }
    }

    /**
     * 全屏横屏并隐藏状态栏和导航栏，退出时竖屏
     */
    protected void fullScreen(boolean isLandScape) {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity == null) {
            return;
        }
        // SENSOR_LANDSCAPE follows the sensor between both landscape directions; leaving full
        // screen locks portrait.
        activity.setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // IMMERSIVE_STICKY lets the hidden bars appear briefly on a swipe and then hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(isLandScape
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
        if (!isLandScape) {
            View content = activity.findViewById(android.R.id.content);
            // Undoes setFullPlayerForAccessibility; runs on every exit, including when placement
            // was left to the outer callback.
            content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    /**
     * 全屏的播放器盖在页面上面，读屏时只读播放器，不读被盖住的页面
     */
    public void setFullPlayerForAccessibility() {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            activity.findViewById(android.R.id.content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    /**
     * 全屏时退回窗口并返回true，否则返回false
     */
    public boolean backFromFullToNormal() {
        if (mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            return true;
        }
        return false;
    }

    /**
     * 页面上有全屏中的播放器时把它退回窗口并返回true，页面的返回键用它先退出全屏
     */
    public static boolean isFullScreen(Activity activity) {
        // Only players that moveToTop put onto the DecorView are found; players kept in place by
        // an outer callback are not.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Scans from the last child, the topmost, downwards; the first player found in full screen
        // is switched back and the scan stops.
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            View child = decorView.getChildAt(i);
            if (child instanceof SDBasePlayer && ((SDBasePlayer) child).backFromFullToNormal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载中（例如等广告数据时）先显示加载圈
     */
    public void upDataLoad() {
        // Only the layers change; the player's own state is untouched, so the next real state
        // replaces this.
        mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.LOADING);
        mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.LOADING);
    }

    public void setWindowBackBTVisible(boolean isVisible, NoDoubleClickListener listener) {
        // Affects the window layer only; the full-screen back button is not changed.
        mWindowPlayer.findViewById(R.id.superplayer_iv_back).setVisibility(isVisible ? VISIBLE : GONE);
        mWindowPlayer.setOnBackListener(listener);
    }

    public void initShareBT(boolean isShowBT) {
        mWindowPlayer.initShareBT(isShowBT);
        mFullScreenPlayer.initShareBT(isShowBT);
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
        mOnPlayerShareListener = listener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        mWindowPlayer.setOnPlayerClickListener(listener);
        mFullScreenPlayer.setOnPlayerClickListener(listener);
    }

    public void setOnADPlayerClickListener(OnADPlayerClickListener listener) {
        mWindowPlayer.setOnADPlayerClickListener(listener);
        mFullScreenPlayer.setOnADPlayerClickListener(listener);
    }

    public void setOnDanmarkSendClickListener(OnDanmarkSendClickListener listener) {
        mOnDanmarkSendClickListener = listener;
    }

    public void setOnGiftClickListener(View.OnClickListener listener) {
        // Only the full-screen layer has a gift button.
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_gift).setOnClickListener(listener);
    }

    public void initShopListener(View.OnClickListener listener) {
        mWindowPlayer.setOnShopListener(listener);
        mFullScreenPlayer.setOnShopListener(listener);
    }

    public void sendDanMark(DanMarkBean danMarkBean) {
        mDanmuView.sendDanmaku(danMarkBean);
    }

    /**
     * 直播间推荐的商品：当前控制层显示商品卡片，并滚动显示商品名
     */
    public void refreshShoppingRecommendShopGoods(ShoppingBean shoppingBean) {
        // Only the layer for the current mode is updated; a later mode switch does not copy the
        // goods to the other layer.
        if (mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mFullScreenPlayer.refreshCurrentShoppingRecommend(shoppingBean);
            mFullScreenPlayer.refreshShoppingPersons(shoppingBean.getName());
        } else {
            mWindowPlayer.refreshCurrentShoppingRecommend(shoppingBean);
            mWindowPlayer.refreshShoppingPersons(shoppingBean.getName());
        }
    }

    public void release() {
        // Stops the image-ad countdown, so no later tick can start content after release.
        removeCallbacks(mImageADTick);
        mWindowPlayer.release();
        mFullScreenPlayer.release();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Parent teardown runs first, then the layers are released, and the danmaku layer last.
        super.onDestroy(owner);
        release();
        mDanmuView.release();
    }

    /**
     * 点击发送弹幕
     */
    public interface OnDanmarkSendClickListener {
        void onClick();
    }
}
