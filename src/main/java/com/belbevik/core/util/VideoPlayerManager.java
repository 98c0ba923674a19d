/*
 * Holds one lazily created MediaPlayer shared by every caller. getInstance is synchronized so that
 * two concurrent first calls cannot create two players.
 */
package com.belbevik.core.util;

import android.media.MediaPlayer;

/**
 * 轮播图视频共用的一个 MediaPlayer
 */
public class VideoPlayerManager {

    private static MediaPlayer mediaPlayer;

    public static synchronized MediaPlayer getInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }
}
