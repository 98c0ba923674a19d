package com.belbevik.component_users.entity;

/**
 * Screen orientation of a live stream.
 */
public enum LiveType {
    LANDSCAPE,//横屏
    PORTRAIT,//竖屏
}
