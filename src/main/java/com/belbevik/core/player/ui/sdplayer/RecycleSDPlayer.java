/*
 * Defers playback: binding resets the player and stores a model, and startPlay later forces
 * auto-play on that model and starts it.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.player.SuperPlayerModel;

/**
 * 列表条目里的播放器：绑定时只记下要播的内容（initPlayModel），点播放或滑到时再startPlay
 */
public class RecycleSDPlayer extends SDBasePlayer {

    private SuperPlayerModel mInitModel;

    public RecycleSDPlayer(@NonNull Context context) {
        super(context);
    }

    public RecycleSDPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleSDPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 条目复用时停下上一条的播放；传null表示这一条没有视频
     */
    public void initPlayModel(SuperPlayerModel model) {
        resetPlayer();
        mInitModel = model;
    }

    public void startPlay() {
        if (mInitModel != null) {
            // Setting isAutoPlay lets SDBasePlayer run a pre-roll ad first. A null model makes
            // this a no-op, and the bound model itself is changed.
            mInitModel.isAutoPlay = true;
            playWithModel(mInitModel);
        }
    }
}
