package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for LiteAV's ITXVodPlayListener: told the VOD player's events (TXLiveConstants.PLAY_EVT_*).
 */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);
}
