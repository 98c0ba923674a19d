/*
 * Groups the enums shared by the player classes; PlayerState is what SuperPlayerImpl reports to
 * observers and what pause and resume check.
 */
package com.belbevik.core.player;

/**
 * 播放器的模式、状态和类型
 */
public class SuperPlayerDef {

    /**
     * 窗口模式或全屏模式
     */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }

    public enum PlayerState {
        PLAYING,
        PAUSE,
        LOADING,
        END
    }

    /**
     * 点播、直播、直播时移
     */
    public enum PlayerType {
        VOD,
        LIVE,
        LIVE_SHIFT
    }
}
