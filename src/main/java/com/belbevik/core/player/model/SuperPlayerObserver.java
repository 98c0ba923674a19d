/*
 * Empty callbacks for playback state, progress, player type, quality list and the end of casting.
 * None is abstract, so a subclass overrides only the ones it needs.
 */
package com.belbevik.core.player.model;

import com.belbevik.core.player.SuperPlayerDef;
import com.tencent.rtmp.TXBitrateItem;

import java.util.List;

/**
 * SuperPlayerImpl把播放器的变化报给界面
 */
public abstract class SuperPlayerObserver {

    public void onPlayStateChange(SuperPlayerDef.PlayerState state) {
    }

    /**
     * 当前进度和总时长，单位秒
     */
    public void onPlayProgress(long current, long duration) {
    }

    public void onPlayerTypeChange(SuperPlayerDef.PlayerType type) {
    }

    public void onVideoQualityListChange(List<TXBitrateItem> qualities) {
    }

    public void onCastScreenStop() {
    }
}
