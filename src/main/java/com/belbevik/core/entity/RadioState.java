/*
 * Lists the audio playback states, each tied to a fixed lowercase string that fromValue maps back
 * to the constant.
 */
package com.belbevik.core.entity;

/**
 * 音频播放状态，也用作通知栏按钮的 action
 */
public enum RadioState {
    IDLE("idle"),
    START("start"),
    PAUSE("pause"),
    /**
     * 暂停/继续切换
     */
    PAUSE_CONTINUE("pause_continue"),
    REPLAY("replay"),
    CLOSE("close"),
    PLAY_PRE("play_pre"),
    PLAY_NEXT("play_next"),
    FINISH("finish");

    /**
     * The string form matched by fromValue; each constant's value is distinct.
     */
    private final String state;

    RadioState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /**
     * 未知的值按 IDLE 处理
     */
    public static RadioState fromValue(String value) {
        for (RadioState radioState : RadioState.values()) {
            if (radioState.getState().equals(value)) {
                return radioState;
            }
        }
        return IDLE;
    }
}
