/*
 * Shared article payload for several article layouts: titles, body, images, video, share data and
 * a footer tips bar, with opentype and param inherited for navigation. Providers prefer the short
 * title when it is non-empty and fall back between image and thumbnail, so any of these may be
 * empty. Only from and depId can be written; all other fields keep their parsed values.
 */
package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * 文章 返回参数体（article-0 ~ article-6、video、special 等类型共用）
 */
public class NewsBean extends CommonNewsBean {

    private String title;//标题
    private String short_title;//短标题
    private String body;//正文/简介
    private String thumbnail;//封面图
    /**
     * A list field, so it is null when the payload omits it; check it before indexing.
     */
    private List<String> thumbnails;//三图
    private String image;//大图
    private String time;//时间
    /**
     * WidgetNewsBigImageProvider compares this with "article-timeline-1" to decide whether its
     * divider line is hidden.
     */
    private String parentType;//所在时间轴的类型
    private List<Media> media;//视频
    private Share share;//分享
    private Tips tips;//底部信息栏
    private String from;//来源（不感兴趣用）
    private String depId;//部门id（不感兴趣用）

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getBody() {
        return body;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getParentType() {
        return parentType;
    }

    public List<Media> getMedia() {
        return media;
    }

    public Share getShare() {
        return share;
    }

    public Tips getTips() {
        return tips;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * One video entry; the duration is kept as text and is not parsed here.
     */
    public static class Media {
        private String url;//播放地址
        private String duration;//时长

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Share card data, also reused by PoliticsListBeanNew.
     */
    public static class Share {
        private String url;
        private String image;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
