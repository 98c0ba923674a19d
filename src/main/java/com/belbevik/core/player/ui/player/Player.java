/*
 * Declares what a control layer accepts from the player (state, type, title, progress, showing,
 * hiding and release). Callback declares the user actions the layer reports back, which
 * SDBasePlayer implements once for both layers.
 */
package com.belbevik.core.player.ui.player;

import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.tencent.rtmp.TXBitrateItem;

/**
 * 播放控制层（窗口和全屏）与播放器之间的约定
 */
public interface Player {

    void setCallback(Callback callback);

    void show();

    void hide();

    void release();

    void updatePlayState(SuperPlayerDef.PlayerState playState);

    void updatePlayType(SuperPlayerDef.PlayerType playType);

    void updateTitle(String title);

    /**
     * 当前进度和总时长，单位秒
     */
    void updateVideoProgress(long current, long duration);

    /**
     * 控制层的操作，由播放器实现
     */
    interface Callback {

        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);

        void onPause();

        void onResume();

        /**
         * Position in seconds, taken from the seek bar whose maximum AbsPlayer sets to the
         * duration in seconds.
         */
        void onSeekTo(int position);

        void onResumeLive();

        void onDanmuToggle(boolean isOpen);

        void onDanmuSend();

        void onSpeedChange(float speedLevel);

        void onQualityChange(TXBitrateItem quality);

        void onShare();

        /**
         * 开始（isStart为true，投到deviceName）或结束投屏
         */
        void onCastScreen(boolean isStart, String deviceName);

        /**
         * Sends a transport command to the cast target; SDBasePlayer also sends one with state
         * STOP before it ends casting.
         */
        void onCastScreenControl(AVTransportInfo info);

        /**
         * 片头广告播完或被关闭
         */
        void onADEnd();
    }
}
