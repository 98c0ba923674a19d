/*
 * List player for news items that hides the window layer's back button and title once the layers
 * are inflated.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.R;

/**
 * 新闻列表里的视频：条目自己显示标题，窗口模式下不要返回键
 */
public class RecycleNewsSDPlayer extends RecycleSDPlayer {

    public RecycleNewsSDPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize(@NonNull Context context) {
        super.initialize(context);
        // Must follow super.initialize, which assigns mWindowPlayer; setWindowBackBTVisible(true)
        // can show the back button again.
        mWindowPlayer.findViewById(R.id.superplayer_iv_back).setVisibility(GONE);
        mWindowPlayer.findViewById(R.id.superplayer_tv_title).setVisibility(GONE);
    }
}
