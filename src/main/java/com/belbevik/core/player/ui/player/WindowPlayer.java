/*
 * Window-mode control layer that adds a back button and a full-screen button to the shared layer,
 * both reporting through the Callback with their mode. Two switches change the shared behaviour: a
 * click listener takes over single taps, and isHomeLive turns show() into a no-op, so the bars
 * never appear.
 */
package com.belbevik.core.player.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerView;

/**
 * 窗口模式的控制层：返回、标题、播放/暂停、进度和全屏按钮。
 * 设置了点击监听（列表里的播放器）时，单击画面交给监听，不再显示控制栏。
 */
public abstract class WindowPlayer extends AbsPlayer {

    // 首页直播组件里只放画面，不显示控制栏
    public boolean isHomeLive = false;

    protected ImageView mIVBack;
    private SuperPlayerView.OnPlayerClickListener mOnPlayerClickListener;

    public WindowPlayer(Context context) {
        super(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Assigned during the super constructor; a field initializer on mIVBack would run
        // afterwards and overwrite it.
        mIVBack = findViewById(R.id.superplayer_iv_back);
        mIVBack.setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.WINDOW);
            }
        });
        findViewById(R.id.superplayer_iv_window_fullscreen).setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
    }

    public void setOnPlayerClickListener(SuperPlayerView.OnPlayerClickListener listener) {
        mOnPlayerClickListener = listener;
    }

    @Override
    protected void onSingleTap() {
        // With a listener set, single taps never toggle the bars; double taps still play or pause.
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.click();
        } else {
            super.onSingleTap();
        }
    }

    @Override
    public void show() {
        if (isHomeLive) {
            // Returns before isShowing is set, so isShowing stays false, toggle keeps calling
            // show, and the bars stay hidden.
            return;
        }
        super.show();
    }

    /**
     * 选好投屏设备后开始投屏
     */
    public void startCastScreenMode(String deviceName) {
        if (mControllerCallback != null) {
            // Hands the device to the player, and SDBasePlayer then switches both layers into cast
            // mode.
            mControllerCallback.onCastScreen(true, deviceName);
        }
    }
}
