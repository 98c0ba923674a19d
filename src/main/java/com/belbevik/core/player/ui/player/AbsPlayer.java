/*
 * Base control layer over the video: subclasses supply the layout, and this class finds the shared
 * views in it and wires them. The owning player pushes state, type, title and progress in through
 * the Player methods, and user actions go back out through the Callback given to setCallback. A
 * GestureDetector turns touches on the layer into single taps, which show or hide the bars, and
 * double taps, which play or pause. One stored Runnable handles the delayed auto-hide, so show,
 * seek tracking and release can each cancel it.
 */
package com.belbevik.core.player.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.view.ADPlayerView;

/**
 * 窗口和全屏控制层共用的部分：顶栏、底栏（播放/暂停、进度、时长）、加载圈，
 * 单击显示或隐藏控制栏，双击播放或暂停，控制栏显示7秒后自动隐藏
 */
public abstract class AbsPlayer extends RelativeLayout implements Player {

    // 投屏中，窗口和全屏共用
    public static boolean IS_CAST_SCREEN_MODE = false;

    /**
     * Auto-hide delay for the top and bottom bars, in milliseconds.
     */
    protected static final int HIDE_DELAY = 7000;

    protected Player.Callback mControllerCallback;
    // 0无广告，1视频广告，2图片广告
    protected int mCurrentADMode = ADPlayerView.AD_MODE_NULL;
    /**
     * Starts as END, so a play tap before any state arrives calls onResume rather than onPause.
     */
    protected SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    protected SuperPlayerDef.PlayerType mPlayType = SuperPlayerDef.PlayerType.VOD;
    protected boolean mIsVrVideo = false;
    protected boolean isShowing = false;
    /**
     * Kept as one instance because removeCallbacks only cancels the same object that was posted.
     */
    protected Runnable mHideViewRunnable;
    protected SuperPlayerView.OnADPlayerClickListener mOnADPlayerClickListener;

    protected View mLayoutTop;
    protected View mLayoutBottom;
    protected ImageView mIvPause;
    protected TextView mTvTitle;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected SeekBar mSeekBar;
    protected ProgressBar mPbLoading;
    private GestureDetector mGestureDetector;
    /**
     * True while the user drags the seek bar; player progress then leaves the thumb and the
     * current-time label alone.
     */
    private boolean mIsTracking = false;

    public AbsPlayer(Context context) {
        this(context, null);
    }

    public AbsPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHideViewRunnable = this::hide;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps wait out the double-tap timeout, so a double tap does not also
                // toggle the bars.
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                togglePlayState();
                return true;
            }
        });
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers.
        initView(context);
    }

    /**
     * 控制层的布局
     */
    protected abstract int initFullLayout();

    protected void initView(Context context) {
        // Inflates with this view as root, so the layout's views become children of the layer;
        // every id looked up below must exist in the layout, or the listener setup fails.
        LayoutInflater.from(context).inflate(initFullLayout(), this);
        mLayoutTop = findViewById(R.id.superplayer_rl_top);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        mSeekBar = findViewById(R.id.superplayer_seekbar_progress);
        mPbLoading = findViewById(R.id.superplayer_pb_loading);
        mIvPause.setOnClickListener(v -> togglePlayState());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the label here; progress pushed by the player sets it
                    // in updateVideoProgress.
                    mTvCurrent.setText(formattedTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
                // The bars stay up for the whole drag.
                removeCallbacks(mHideViewRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTracking = false;
                if (mControllerCallback != null) {
                    // The value is in seconds, because updateVideoProgress sets the bar's maximum
                    // to the duration in seconds.
                    mControllerCallback.onSeekTo(seekBar.getProgress());
                }
                // The hide timer restarts only when the drag ends.
                postDelayed(mHideViewRunnable, HIDE_DELAY);
            }
        });
    }

    /**
     * 单击控制层
     */
    protected void onSingleTap() {
        toggle();
    }

    @Override
    public void setCallback(Player.Callback callback) {
        mControllerCallback = callback;
    }

    @Override
    public void show() {
        isShowing = true;
        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
        // Cancels a pending hide first, so repeated shows restart the full delay instead of
        // stacking.
        removeCallbacks(mHideViewRunnable);
        postDelayed(mHideViewRunnable, HIDE_DELAY);
    }

    @Override
    public void hide() {
        isShowing = false;
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    protected void toggle() {
        if (isShowing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 播放中暂停，暂停或结束时播放；状态由回调同步改好
     */
    protected void togglePlayState() {
        if (mControllerCallback != null) {
            // LOADING counts as playing, so a tap during buffering pauses.
            if (mCurrentPlayState == SuperPlayerDef.PlayerState.PLAYING || mCurrentPlayState == SuperPlayerDef.PlayerState.LOADING) {
                mControllerCallback.onPause();
            } else {
                mControllerCallback.onResume();
            }
        }
        // Showing the bars again restarts the auto-hide after each play or pause.
        show();
    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        mCurrentPlayState = playState;
        // The icon shows pause for PLAYING or LOADING and play for any other state; the spinner
        // shows only for LOADING.
        mIvPause.setImageResource(playState == SuperPlayerDef.PlayerState.PLAYING || playState == SuperPlayerDef.PlayerState.LOADING
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
        mPbLoading.setVisibility(playState == SuperPlayerDef.PlayerState.LOADING ? VISIBLE : GONE);
    }

    /**
     * 直播没有进度条和时长
     */
    @Override
    public void updatePlayType(SuperPlayerDef.PlayerType playType) {
        mPlayType = playType;
        // INVISIBLE rather than GONE keeps the space these views take, so the bottom bar does not
        // shift for live streams.
        int vodVisibility = playType == SuperPlayerDef.PlayerType.VOD ? VISIBLE : INVISIBLE;
        mSeekBar.setVisibility(vodVisibility);
        mTvCurrent.setVisibility(vodVisibility);
        mTvDuration.setVisibility(vodVisibility);
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        // A negative value on either side ignores the whole update and leaves the previous
        // display.
        if (duration < 0 || current < 0) {
            return;
        }
        // The maximum is updated even while dragging, so the bar's scale follows a changing
        // duration.
        mSeekBar.setMax((int) duration);
        if (!mIsTracking) {
            mSeekBar.setProgress((int) current);
            mTvCurrent.setText(formattedTime(current));
        }
        mTvDuration.setText(formattedTime(duration));
    }

    public void setOnADPlayerClickListener(SuperPlayerView.OnADPlayerClickListener listener) {
        mOnADPlayerClickListener = listener;
    }

    /**
     * 进入投屏：本地控制栏一直显示，用来控制电视上的播放
     */
    public void setCastScreenMode(String deviceName) {
        // The flag is static, so entering cast mode on one layer sets it for every layer.
        IS_CAST_SCREEN_MODE = true;
        show();
    }

    public void stopCastScreen() {
        IS_CAST_SCREEN_MODE = false;
    }

    @Override
    public void release() {
        // Cancels the auto-hide and resets progress to 0 and the label to 00:00; the bars'
        // visibility is left as it is.
        removeCallbacks(mHideViewRunnable);
        mSeekBar.setProgress(0);
        mTvCurrent.setText(formattedTime(0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Consumes every touch, so taps are not passed on to views beneath the layer.
        return true;
    }

    /**
     * 秒数转成 分:秒，例如 75 为 01:15
     */
    protected static String formattedTime(long second) {
        // Minutes are not wrapped into hours: 3725 seconds gives 62:05. Locale.US keeps the digits
        // ASCII.
        return String.format(java.util.Locale.US, "%02d:%02d", second / 60, second % 60);
    }
}
