package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for LiteAV's ITXLivePlayListener: told the live player's events (TXLiveConstants.PLAY_EVT_*).
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);
}
