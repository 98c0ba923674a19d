/*
 * Carries the video slide widget's design width and height, which WidgetBannerVideoProvider turns
 * into the widget's height.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 视频轮播（widget_slide_video）：items 为 WidgetBannerBean
 */
public class VideoBean extends CommonNewsBean {

    private int width;//设计宽
    private int height;//设计高

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
