package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * Stand-in for LiteAV's TXVodPlayer (its decoders are Android ARM native code): a player that draws
 * nothing but keeps time, reporting to its listener on the main thread PREPARED, PLAY_BEGIN, PROGRESS
 * every half second, and PLAY_END; pause, resume, seek and rate act on that time.
 */
public class TXVodPlayer {
    /** No media is decoded, so every video lasts this long. */
    private static final int DURATION_MS = 60_000;
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private float rate = 1f;
    private float startTime;
    private boolean prepared;
    private boolean playing;
    private int positionMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(DURATION_MS, positionMs + (int) (PROGRESS_INTERVAL_MS * rate));
            progress();
            if (positionMs >= DURATION_MS) {
                playing = false;
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setSurface(Surface surface) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Where the next startPlay begins, in seconds. */
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Empty: this stub plays no sound, while LiteAV mutes the video's audio.
     */
    public void setMute(boolean mute) {
    }

    /**
     * Ignored here, while LiteAV switches to the chosen quality.
     */
    public void setBitrateIndex(int index) {
    }

    /** Empty: the stream is not known to have other qualities. */
    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    /** In seconds; 0 until prepared. */
    public float getDuration() {
        return prepared ? DURATION_MS / 1000f : 0;
    }

    /** 0, or -1 for an empty url. */
    public int startPlay(String playUrl) {
        stopPlay(true);
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        positionMs = Math.max(0, Math.min(DURATION_MS, (int) (startTime * 1000)));
        startTime = 0;
        handler.post(() -> {
            prepared = true;
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            if (autoPlay) {
                begin();
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        return 0;
    }

    public void pause() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    public void resume() {
        if (prepared && !playing && positionMs < DURATION_MS) {
            begin();
        }
    }

    /** In seconds. */
    public void seek(int time) {
        positionMs = Math.max(0, Math.min(DURATION_MS, time * 1000));
        if (prepared) {
            progress();
        }
    }

    private void begin() {
        playing = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    private void progress() {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
    }

    private void event(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
