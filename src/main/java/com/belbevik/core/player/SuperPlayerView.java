/*
 * Pairs a video surface with the engine that draws into it and turns the engine's observer
 * callbacks into protected hooks. initialize builds the surface, adds it at full size, creates the
 * engine on it and routes all five engine callbacks to the on… hooks, which subclasses override.
 * Of these hooks, only the state-change one reaches an outside listener. Mute is stored in this
 * view and applied again after every playWithModel, so the choice carries over from model to
 * model.
 */
package com.belbevik.core.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.belbevik.core.player.model.SuperPlayerObserver;
import com.belbevik.core.player.ui.sdplayer.SDBaseSuperPlayerImpl;
import com.belbevik.core.player.ui.sdplayer.SDCloudVideoView;
import com.tencent.rtmp.TXBitrateItem;

import java.util.List;

/**
 * 播放器的画面和播放：一个SDCloudVideoView加上驱动它的SDBaseSuperPlayerImpl。
 * 注册为页面的生命周期观察者后，页面暂停时暂停播放，恢复时接着播，销毁时停止。
 */
public class SuperPlayerView extends FrameLayout implements IPlayerObserver {

    protected Context mContext;
    protected SDCloudVideoView mTXCloudVideoView;
    protected SDBaseSuperPlayerImpl mSuperPlayer;
    protected OnSuperPlayerViewCallback mPlayerViewCallback;
    private OnCustomPlayStateCallBack mPlayStateCallBack;
    /**
     * Mute choice kept in the view rather than read back from the engine; getMute returns this
     * value.
     */
    private boolean mMute;

    public SuperPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * 在构造函数里调用，子类覆盖时先调super；此时子类带初始值的字段还没赋值
     */
    protected void initialize(Context context) {
        mContext = context;
        mTXCloudVideoView = new SDCloudVideoView(context);
        mTXCloudVideoView.setBackgroundColor(Color.BLACK);
        addView(mTXCloudVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The engine renders into the surface created above, so the surface must already exist and
        // be attached.
        mSuperPlayer = new SDBaseSuperPlayerImpl(context, mTXCloudVideoView);
        // Each callback is forwarded to an overridable hook; the base hooks are empty except the
        // state one.
        mSuperPlayer.setObserver(new SuperPlayerObserver() {
            @Override
            public void onPlayStateChange(SuperPlayerDef.PlayerState state) {
                onPlayerStateChange(state);
            }

            @Override
            public void onPlayProgress(long current, long duration) {
                onPlayerProgress(current, duration);
            }

            @Override
            public void onPlayerTypeChange(SuperPlayerDef.PlayerType type) {
                onPlayerTypeChanged(type);
            }

            @Override
            public void onVideoQualityListChange(List<TXBitrateItem> qualities) {
                onPlayerQualityListChange(qualities);
            }

            @Override
            public void onCastScreenStop() {
                onPlayerCastScreenStop();
            }
        });
    }

    public void playWithModel(SuperPlayerModel model) {
        // Flags are pushed before play so they apply to the model being started.
        mSuperPlayer.setAutoPlay(model.isAutoPlay);
        mSuperPlayer.setIsVideoVR(model.isVRVideo);
        mSuperPlayer.play(model);
        // Reapplied after play so the stored mute choice also covers the new stream.
        mSuperPlayer.setMute(mMute);
    }

    protected void onPlayerStateChange(SuperPlayerDef.PlayerState state) {
        // With no listener set, state changes are simply not reported outward.
        if (mPlayStateCallBack != null) {
            mPlayStateCallBack.onCallBack(state);
        }
    }

    protected void onPlayerProgress(long current, long duration) {
    }

    protected void onPlayerTypeChanged(SuperPlayerDef.PlayerType type) {
    }

    protected void onPlayerQualityListChange(List<TXBitrateItem> qualities) {
    }

    protected void onPlayerCastScreenStop() {
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mSuperPlayer.getPlayerState();
    }

    public void setMute(boolean mute) {
        mMute = mute;
        mSuperPlayer.setMute(mute);
    }

    public boolean getMute() {
        return mMute;
    }

    /**
     * Reached from the page's ON_PAUSE through onPause(LifecycleOwner).
     */
    public void onPause() {
        mSuperPlayer.pause();
    }

    /**
     * 只接着播暂停中的视频
     */
    public void onResume() {
        // Resuming only from PAUSE keeps a return to the page from restarting a video that had
        // ended or never started.
        if (getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            mSuperPlayer.resume();
        }
    }

    /**
     * 停止播放，回到未播放的状态
     */
    public void resetPlayer() {
        // Runs on the page's ON_DESTROY, so playback stops when the page goes away.
        mSuperPlayer.stop();
    }

    public void setOnCustomPlayStateCallBack(OnCustomPlayStateCallBack callBack) {
        mPlayStateCallBack = callBack;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * Nothing to do here; setup already happened in the constructor through initialize.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        resetPlayer();
    }

    /**
     * 全屏、小窗切换时通知页面
     */
    public interface OnSuperPlayerViewCallback {

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /**
     * 播放状态变化
     */
    public interface OnCustomPlayStateCallBack {
        void onCallBack(SuperPlayerDef.PlayerState state);
    }

    /**
     * 单击画面（列表里用来打开详情）
     */
    public interface OnPlayerClickListener {
        void click();
    }

    /**
     * 点击片头广告
     */
    public interface OnADPlayerClickListener {
        void click();
    }

    public interface OnPlayerShareListener {
        void share();
    }
}
