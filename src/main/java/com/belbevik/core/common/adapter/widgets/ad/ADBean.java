/*
 * Extends CommonNewsBean with image-widget layout data: a padding flag, a design width and height,
 * and a corner radius as text. width and height have setters because WidgetADMoreProvider writes
 * defaults into them when they are 0.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 图片广告 / 轮播图 返回参数体（ad、img_ad、widget_slide_img）：宽高比、间距、圆角，图片在 items 里
 */
public class ADBean extends CommonNewsBean {

    private String haspadding;//图片间是否留间距 1 留
    private int width;//设计宽
    private int height;//设计高
    /**
     * Text, parsed by WidgetADMoreProvider.parseRadius. Null or non-numeric text gives 0, meaning
     * no rounding.
     */
    private String radius;//圆角

    public String getHaspadding() {
        return haspadding;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRadius() {
        return radius;
    }
}
