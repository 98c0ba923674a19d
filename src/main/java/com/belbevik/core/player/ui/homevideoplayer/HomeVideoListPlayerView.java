/*
 * Wraps the base player view for full-bleed list cells. It keeps the last model it played, so
 * play(url) can reuse that model and startPlay() can resume it.
 */
package com.belbevik.core.player.ui.homevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;

/**
 * 竖屏视频和直播列表里铺满的播放器，只有画面，没有控制栏；单击画面交给点击监听
 */
public class HomeVideoListPlayerView extends SuperPlayerView {

    private SuperPlayerModel mModel;

    public HomeVideoListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        super.playWithModel(model);
    }

    /**
     * 播放playWithModel时没有自动播放的内容
     */
    public void startPlay() {
        mSuperPlayer.resume();
    }

    public void play(String url) {
        // Reuses the last model when there is one, so its other fields carry over and only url and
        // auto-play change; the earlier model is changed in place.
        SuperPlayerModel model = mModel != null ? mModel : new SuperPlayerModel();
        model.url = url;
        model.isAutoPlay = true;
        playWithModel(model);
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        // Replaces any click listener on this view; the listener must be non-null, since it is
        // called without a check.
        setOnClickListener(v -> listener.click());
    }
}
