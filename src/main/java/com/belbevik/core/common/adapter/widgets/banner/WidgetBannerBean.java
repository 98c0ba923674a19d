/*
 * Describes one slide: a title plus either an image or a video URL, with the play mode and
 * title-visibility flags kept as strings. WidgetBannerVideoProvider treats an empty video as an
 * image page.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 轮播图的一项：图片或视频，标题
 */
public class WidgetBannerBean extends CommonNewsBean {

    private String title;//标题
    private String image;//图片
    private String video;//视频地址
    private String play;//播放方式 auto 播完切下一张，其他循环播放
    private String show_title;//是否显示视频标题  0 不显示   1 显示

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getPlay() {
        return play;
    }

    public String getShow_title() {
        return show_title;
    }
}
