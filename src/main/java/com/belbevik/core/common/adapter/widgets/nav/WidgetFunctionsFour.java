/*
 * Settings for the four-column nav widget. They add a title, subtitle, background and top spacing
 * to the entries and style held by WidgetFunctionsList, and WidgetsNavFourProvider reads them in
 * convert. Unlike MedalBean, these getters return fields as they are, so unset strings come back
 * null.
 */
package com.belbevik.core.common.adapter.widgets.nav;

public class WidgetFunctionsFour extends WidgetFunctionsList {
    private String title;//标题
    /**
     * Only "1" shows the title; the same rule holds for show_subtitle.
     */
    private String show_title;
    private String subtitle;//文字说明
    private String show_subtitle;//显示文字说明
    /**
     * 0 is a solid colour, 1 a gradient and 2 or 3 an image from url. A null value throws in the
     * provider's switch.
     */
    private String backStyle;//背景样式
    private String url;//背景地址
    private String color;//渐变起始颜色
    private String endColor;//渐变结束颜色
    /**
     * First gradient stop; the end colour sits at 1.
     */
    private float location;//渐变停滞位置
    /**
     * In dp; the provider converts it to pixels for the top margin.
     */
    private int topSpacing;//上边距

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getShow_subtitle() {
        return show_subtitle;
    }

    public void setShow_subtitle(String show_subtitle) {
        this.show_subtitle = show_subtitle;
    }

    public String getBackStyle() {
        return backStyle;
    }

    public void setBackStyle(String backStyle) {
        this.backStyle = backStyle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public float getLocation() {
        return location;
    }

    public void setLocation(float location) {
        this.location = location;
    }

    public int getTopSpacing() {
        return topSpacing;
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }
}
