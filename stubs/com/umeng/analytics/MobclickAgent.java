package com.umeng.analytics;

/**
 * Stand-in for UMeng's MobclickAgent (UMeng's servers are not reachable here): takes the page
 * collection mode.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * Ignored in this stub, whereas UMeng's SDK sets how pages are collected.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
