/*
 * Carries a post in a live's feed on top of the common news fields: the text body, a date,
 * attached media in gallery, and the posting member. Its fixed item type lets a common news
 * adapter give it its own layout.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * An item a reporter posted to a live: text with pictures, a video or audio
 */
public class LiveReleaseBean extends CommonNewsBean {

    private String body;
    private String date;
    private List<GalleryBean> gallery;
    private MemberInfo memberInfo;

    @Override
    public int getCommonNewsItemType() {
        // Always 1000 for a release item, whatever media it carries.
        return 1000;
    }

    public String getBody() {
        return body;
    }

    /**
     * The only setter, so the body text can be replaced in place without reloading the item.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public List<GalleryBean> getGallery() {
        return gallery;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public static class MemberInfo {
        private int id;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class GalleryBean {
        private String type;//Photo Audio Video
        private String url;
        private String poster;
        private long duration;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public long getDuration() {
            return duration;
        }
    }
}
