/*
 * Lazily created singleton that holds the last cast state. destroy resets it to STOPPED and drops
 * the instance, so the next getInstance builds a fresh one.
 */
package com.belbevik.core.player.castscreen.dlnasevice.manager;

/**
 * 投屏设备的播放状态，没有投屏时为STOPPED
 */
public class ControlManager {

    private static ControlManager sInstance;

    private CastState mState = CastState.STOPPED;

    public enum CastState {
        PLAYING,
        PAUSED,
        STOPPED
    }

    public static synchronized ControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ControlManager();
        }
        return sInstance;
    }

    public CastState getState() {
        return mState;
    }

    public void destroy() {
        // Reset before sInstance is cleared, so code still holding the old reference also sees
        // STOPPED.
        mState = CastState.STOPPED;
        sInstance = null;
    }
}
