/*
 * Mutable carrier that travels through CastScreenViewModel's LiveData. Only state and timePosition
 * have getters; title, url and duration have setters only. timePosition is text in the
 * hours:minutes:seconds form that ClingUtil.fromTimeString reads.
 */
package com.belbevik.core.player.castscreen.dlnasevice.entity;

/**
 * 投屏的传输状态（DLNA AVTransport）：状态（TRANSITIONING、PLAYING、PAUSED_PLAYBACK、STOPPED，
 * 发给设备的PLAY、PAUSE、STOP）、播放位置（时:分:秒）和投出去的标题、地址、时长（毫秒）
 */
public class AVTransportInfo {

    /**
     * The same field holds commands sent to the device and states reported back, so readers must
     * handle both sets of values.
     */
    private String state;
    private String timePosition;
    private String castScreenTitle;
    private String castScreenUrl;
    private String mediaDuration;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimePosition() {
        return timePosition;
    }

    public void setCastScreenTitle(String castScreenTitle) {
        this.castScreenTitle = castScreenTitle;
    }

    public void setCastScreenUrl(String castScreenUrl) {
        this.castScreenUrl = castScreenUrl;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }
}
