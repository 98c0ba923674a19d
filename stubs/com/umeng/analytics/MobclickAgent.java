package com.umeng.analytics;

/**
 * Stand-in for UMeng's MobclickAgent (UMeng's servers are not reachable here): keeps the page
 * collection mode.
 */
public class MobclickAgent {
    private static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
