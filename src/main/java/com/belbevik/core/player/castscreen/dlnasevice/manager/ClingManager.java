package com.belbevik.core.player.castscreen.dlnasevice.manager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DLNA (Cling/UPnP) device search, kept in src/main because this manager is the
 * app's own class: there is no device side here, so a search finds no media renderer and the cast
 * dialog shows its empty state.
 */
public class ClingManager {

    private static ClingManager sInstance;

    public static synchronized ClingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClingManager();
        }
        return sInstance;
    }

    /**
     * 搜索局域网里的投屏设备，回调找到的设备名
     */
    public void searchDevices(OnSearchListener listener) {
        // The listener runs at once on the caller's thread with an empty list that cannot be
        // modified, so callers see the empty state immediately.
        listener.onSearched(Collections.emptyList());
    }

    public void destroy() {
        // The next getInstance creates a fresh manager.
        sInstance = null;
    }

    public interface OnSearchListener {
        void onSearched(List<String> deviceNames);
    }
}
