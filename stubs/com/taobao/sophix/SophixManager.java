package com.taobao.sophix;

import android.os.Process;

/**
 * Stand-in for Sophix hot fix (Aliyun's servers are not reachable here, so no patch is ever loaded).
 */
public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Ends the app's process, so that a loaded patch would take effect on the next start. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
