package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for LiteAV's TXLivePlayer (its decoders are Android ARM native code): a player that draws
 * nothing and reports to its listener on the main thread the first frame and PLAY_BEGIN of a stream
 * that never ends.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setSurface(Surface surface) {
    }

    /**
     * Empty: this stub plays no sound, while LiteAV mutes the stream's audio.
     */
    public void setMute(boolean mute) {
    }

    /** 0, or -1 for an empty url. */
    public int startPlay(String playUrl, int playType) {
        stopPlay(true);
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        handler.post(() -> {
            playing = true;
            event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        url = null;
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null && !playing) {
            playing = true;
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
    }

    /** Back to the live edge: 0 when a stream is playing, -1 otherwise. */
    public int resumeLive() {
        return url == null ? -1 : 0;
    }

    private void event(int event) {
        if (listener != null) {
            listener.onPlayEvent(event, new Bundle());
        }
    }
}
