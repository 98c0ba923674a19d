/*
 * Coordinates video playback in scrolling lists through one static reference to the player started
 * most recently. Starting a player resets the previous one if it is still playing or loading. A
 * scroll listener resets the current player once it leaves the screen or its fragment stops being
 * visible. releaseLastPlayer must run when the page goes away, because otherwise the static field
 * keeps holding the view.
 */
package com.belbevik.core.util;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;

/**
 * 列表中的视频播放：同一时间只有一个播放器在播（mLastPlayer），滑出屏幕时停止
 */
public class PlayerUT {

    /**
     * 最近开始播放的列表播放器
     */
    public static SuperPlayerView mLastPlayer;

    /**
     * 开始播放 player 中已设置的视频，先停止另一个正在播放或加载的播放器
     *
     * @param unMute true 时有声音
     */
    public static void startPlay(RecycleSDPlayer player, boolean unMute) {
        // A previous player that is not playing or loading is left alone, and restarting the same
        // player does not reset it first.
        if (mLastPlayer != null && mLastPlayer != player && isActive(mLastPlayer)) {
            mLastPlayer.resetPlayer();
        }
        player.setMute(!unMute);
        player.startPlay();
        mLastPlayer = player;
    }

    /**
     * 页面销毁时停止并放开最近的播放器
     */
    public static void releaseLastPlayer() {
        if (mLastPlayer != null) {
            mLastPlayer.resetPlayer();
            mLastPlayer = null;
        }
    }

    /**
     * 列表滚动时，正在播放的视频完全滑出屏幕（或页面已不可见）就停止它
     */
    public static void smoothScrollForRecycle(RecyclerView recyclerView, Fragment fragment) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                SuperPlayerView player = mLastPlayer;
                if (player == null || !isActive(player)) {
                    return;
                }
                // getLocalVisibleRect is false only when no part of the view is showing, so a
                // player that is partly visible keeps playing.
                boolean onScreen = player.isAttachedToWindow() && player.getLocalVisibleRect(new Rect());
                if (!onScreen || !fragment.isVisible()) {
                    player.resetPlayer();
                }
            }
        });
    }

    private static boolean isActive(SuperPlayerView player) {
        return player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || player.getPlayerState() == SuperPlayerDef.PlayerState.LOADING;
    }
}
