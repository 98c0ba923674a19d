package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 带简介的轮播图（widget_slide_img_word）：items 为文章（title、image、body 简介）
 */
public class WidgetImgSlideNew extends CommonNewsBean {

    /**
     * Height on a 375-wide design; 0 or less makes the provider use 260.
     */
    private int height;//设计稿高度（宽 375）

    public int getHeight() {
        return height;
    }
}
