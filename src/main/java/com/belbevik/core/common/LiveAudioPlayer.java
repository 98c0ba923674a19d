/*
 * Plays one remote audio clip at a time through a single shared instance, tying each clip to a
 * TextView that shows elapsed time and to an AnimationDrawable icon. startPlay either stops the
 * clip already playing for the same view, or clears the previous clip's timer, animation and
 * player and then prepares a new one asynchronously. The prepare and completion callbacks start
 * and then undo the UI state. stopPlay releases everything.
 */
package com.belbevik.core.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.belbevik.core.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LiveAudioPlayer {
    /**
     * Total length of the clip bound to mCurrentTextView, written back into that view when the
     * clip ends or another clip takes over; 0 means no clip has been started yet.
     */
    private long mCurrentDuration = 0;
    /**
     * Becomes true only when onPrepared fires, so a second tap on the same view while the clip is
     * still preparing restarts it rather than stopping it.
     */
    private boolean isPlaying = false;
    private MediaPlayer mediaPlayer;
    private TextView mCurrentTextView;
    private Timer mPlayingTimer;
    private AnimationDrawable mMediaAudioAnimDra;
    private static LiveAudioPlayer instance;

    /**
     * The double-checked lock creates the instance on the first call and returns that same
     * instance afterwards, so every caller shares one player state.
     */
    public static LiveAudioPlayer instance() {
        if (instance == null) {
            synchronized (LiveAudioPlayer.class) {
                if (instance == null) {
                    instance = new LiveAudioPlayer();
                }
            }
        }
        return instance;
    }

    public void startPlay(String url, TextView recordTimeView, AnimationDrawable mediaPlayIcon, long duration) {
        // A repeat call for the view that is currently playing acts as a stop toggle: it halts
        // playback, rewinds the icon to frame 0, cancels the ticker and shows the full duration
        // again, but keeps the player unreleased.
        if (mediaPlayer != null && mCurrentTextView.equals(recordTimeView) && isPlaying) {
            mediaPlayer.stop();
            mMediaAudioAnimDra.stop();
            mMediaAudioAnimDra.selectDrawable(0);
            isPlaying = false;
            if (mPlayingTimer != null) {
                mPlayingTimer.cancel();
                mPlayingTimer = null;
            }
            recordTimeView.setText(TimeUtil.formatTime(duration));
            isPlaying = false;
            return;
        }

        // Puts the previous view's text back to its total length before the player switches to the
        // new view.
        if (mCurrentDuration > 0) {
            mCurrentTextView.setText(TimeUtil.formatTime(mCurrentDuration));
        }
        if (mMediaAudioAnimDra != null) {
            mMediaAudioAnimDra.stop();
            mMediaAudioAnimDra.selectDrawable(0);
        }
        if (mPlayingTimer != null) {
            mPlayingTimer.cancel();
            mPlayingTimer = null;
        }
        mCurrentTextView = recordTimeView;
        mCurrentDuration = duration;

        // release the previous player so two clips never play at once
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                isPlaying = true;
                mediaPlayIcon.start();
                // The icon is stored only after preparation, so until then later calls still stop
                // the earlier icon.
                mMediaAudioAnimDra = mediaPlayIcon;
                mPlayingTimer = new Timer();
                // Ticks at once and then every 500 ms on the Timer thread. The text update is
                // posted to the UI thread because views can't be changed from a background thread;
                // getCurrentPosition is in milliseconds.
                mPlayingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.runOnUiThread(() -> {
                            if (mediaPlayer != null) {
                                mCurrentTextView.setText(TimeUtil.formatTime(mediaPlayer.getCurrentPosition()));
                            }
                        });
                    }
                }, 0, 500);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (mMediaAudioAnimDra != null) {
                    mMediaAudioAnimDra.stop();
                    mMediaAudioAnimDra.selectDrawable(0);
                }
                mCurrentTextView.setText(TimeUtil.formatTime(mCurrentDuration));
                isPlaying = false;
                if (mPlayingTimer != null) {
                    mPlayingTimer.cancel();
                    mPlayingTimer = null;
                }
            }
        });
        // With an empty url the new player gets no source and nothing plays, although the previous
        // clip is already stopped and released. Exceptions from setDataSource are printed and
        // otherwise ignored, which leaves the UI in its reset state.
        if (!TextUtils.isEmpty(url)) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null after stopPlay until the next startPlay.
     */
    public MediaPlayer getPlayMediaer() {
        return mediaPlayer;
    }

    /**
     * Unlike the toggle path, this leaves the icon on its current frame and the time text as it
     * is. The player is released and nulled, so the next startPlay builds a fresh one and skips
     * the toggle check.
     */
    public void stopPlay() {
        if (mPlayingTimer != null) {
            mPlayingTimer.cancel();
            mPlayingTimer = null;
        }
        if (mMediaAudioAnimDra != null) mMediaAudioAnimDra.stop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }
}
