package com.belbevik.core.entity;

import java.io.Serializable;

/**
 * 底部导航的一项 {title, icon, opentype, param, style}
 */
public class MainNavigationEntity implements Serializable {

    private String title;
    /**
     * lottie json 地址或 assets 路径，也用作 Fragment 的 tag
     */
    private String icon;
    private String opentype;
    private String param;
    /**
     * plus 为中间的大按钮
     */
    private String style;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getStyle() {
        return style;
    }
}
