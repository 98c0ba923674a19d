/*
 * Read-only data for one popup menu entry: a title, an icon whose iconType tells how to render it,
 * and an opentype and param tap target.
 */
package com.belbevik.core.bean;

/**
 * 顶部导航右侧弹出菜单的一项
 */
public class PopupBean {

    private String title;
    /**
     * image 为图片，其余为 lottie json
     */
    private String iconType;
    private String icon;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getIconType() {
        return iconType;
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
}
