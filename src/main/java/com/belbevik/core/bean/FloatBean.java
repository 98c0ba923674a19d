/*
 * Read-only config for the floating icon: an image, plus an opentype and param pair for the tap
 * target.
 */
package com.belbevik.core.bean;

/**
 * 悬浮窗配置：浮标图片，点击后按 opentype / param 跳转
 */
public class FloatBean {
    private String image;
    private String opentype;
    private String param;

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
