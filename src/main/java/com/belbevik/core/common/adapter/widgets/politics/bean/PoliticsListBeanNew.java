/*
 * Holds one government-question item as parsed: asker, question text, media gallery, department
 * replies, reaction counts and share data. Everything is read-only. Every count except replyNum is
 * a String, and detail_my is a String flag, so consumers compare text, not numbers. The share data
 * reuses NewsBean.Share, and the list and share fields stay null when the payload omits them.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

import java.util.List;

/**
 * 问政问题（widget_govask、问政列表、我的问政）：提问人、问题、媒体、回复、点赞/打酱油/踩
 */
public class PoliticsListBeanNew extends CommonNewsBean {

    /**
     * The only identifier this class declares; it is kept as text.
     */
    private String idStr;//加密的问题id
    private String title;//标题
    private String body;//问题内容
    private String nickName;//提问人昵称
    private String avatar;//提问人头像
    private String createTime;//提问时间
    private String orgId;
    private String orgStr;
    private String html;//详情页地址
    /**
     * Compare as text, for example "1".equals(getDetail_my()), which also handles null.
     */
    private String detail_my;//是否收藏 0 未收藏 1 已收藏
    /**
     * Like nearlyNum and badNum, kept as a String, so parse it before adjusting it locally.
     */
    private String likenum;//赞
    private String nearlyNum;//打酱油
    private String badNum;//踩
    /**
     * An int, unlike the other counts, so it defaults to 0 when absent.
     */
    private int replyNum;//回复数
    /**
     * Each entry is a Poster whose type and param come from CommonNewsBean.
     */
    private List<Poster> gallery;//图片、视频、音频
    private List<Replyer> replies;//回复
    private NewsBean.Share share;//分享

    public String getIdStr() {
        return idStr;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgStr() {
        return orgStr;
    }

    public String getHtml() {
        return html;
    }

    public String getDetail_my() {
        return detail_my;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getNearlyNum() {
        return nearlyNum;
    }

    public String getBadNum() {
        return badNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public List<Poster> getGallery() {
        return gallery;
    }

    public List<Replyer> getReplies() {
        return replies;
    }

    public NewsBean.Share getShare() {
        return share;
    }

    /**
     * 媒体：type 为 Image / Video / Audio，音频的 param 为时长
     */
    public static class Poster extends CommonNewsBean {
        /**
         * Media address; whether it is an image, video or audio depends on the inherited type.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * 部门的回复
     */
    public static class Replyer {
        private String department;//回复部门
        private String departmentAvatar;//部门头像
        private String reply;//回复内容
        /**
         * Kept as raw text; nothing here parses or formats it.
         */
        private String createTime;//回复时间

        public String getDepartment() {
            return department;
        }

        public String getDepartmentAvatar() {
            return departmentAvatar;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
