/*
 * Extends NewsBean with the fields of a journalist post and a citizen reply: member id, reply name
 * and time, counters, top, final, favourite and security markers, a media gallery and a nested
 * user. Every value except the gallery entries' width and height is a string, including counts and
 * 0/1 flags, so callers parse or compare text themselves. The gallery entries and the user are
 * non-static inner classes, so each instance holds a reference to an enclosing JournalistBeanNew.
 * Accessors are plain and do no checking.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.news.NewsBean;

import java.util.List;

public class JournalistBeanNew extends NewsBean {
    /**
     * {
     * "id": "0001",
     * "memberid": "0002",
     * "nickname": "记者昵称",
     * "indestail": "记者介绍",
     * "piclast": "媒体名称",
     * "import_name": "工作单位",
     * "cavatar": "发帖记者头像"
     * "is_top": "1/0",
     * "pass_replynum": "准入评论数",
     * "detail_my":"0/1", // 0未收藏  1已收藏
     * "safe_id":"" //安全标识
     * "is_final": "1/0",
     * "top_created": "xxxx.xx.xx 09:07" 记者发帖日期，
     * "post_created": "xxxx.xx.xx 09:07" 市民发帖日期，
     * "reply": "市民昵称", //回复用户昵称
     * "replynum": "回帖数",
     * "title": "帖子标题",
     * "posttitle": "市民发帖标题",
     * "description": "记者发帖简介描述",
     * "postdescription": "市民发帖简介描述",
     * "news_type": "文章类型",
     * "thumb": "帖子封面（图片帖为数据，视频帖是一张封面，文章帖时则为空）",
     * "post_thumb": "市民帖封面同上",
     * "gallery": 媒体文件，列表里显示的为background，详情里为整存，
     * "source": "文章来源",
     * "author": "文章作者",
     * "reply_at": "1540453800" 回复时间
     * "create_at": "1540453800",
     * "post_create_at": "1540453800",
     * "share_url": "分享Url",
     * "post_share_url": "分享Url",
     * "commentnum": "评论数",
     * "post_commentnum": "评论数",
     * "nearlynum": "近期赞数",
     * "post_nearlynum": "近期赞数",
     * "badnum": "7", //反对数
     * "post_badnum": "6", //市民发帖反对数
     * "user": {
     * "id": "1234567",
     * "nickname": "用户昵称"
     * }
     * }
     */
    private String import_name;
    private String cavatar;
    /**
     * The flag is text such as "1" or "0"; a check has to compare strings, e.g.
     * "1".equals(getIs_top()), which also copes with null.
     */
    private String is_top;
    private String memberid;
    private String pass_replynum;
    private String is_final;
    private String replynum;
    /**
     * The documented sample "1540453800" is a 10-digit seconds value; a Java millisecond time
     * needs it multiplied by 1000, giving 1540453800000.
     */
    private String reply_at;
    private String reply;
    private String detail_my;
    private String safe_id;
    /**
     * Counts are strings, so Integer.parseInt throws NumberFormatException on null, on "" and on
     * any non-numeric text.
     */
    private String commentnum;
    private String nearlynum;
    private String badnum;
    /**
     * This nickname belongs to the outer record and is separate from the nickname held inside
     * User.
     */
    private String nickname;
    private String create_at;
    /**
     * Nothing here sets a default, so the gallery may be null as well as empty; callers iterating
     * it must allow for both.
     */
    private List<poster> gallery;
    private User user;

    public String getDetail_my() {
        return detail_my;
    }

    public void setDetail_my(String detail_my) {
        this.detail_my = detail_my;
    }

    public String getCavatar() {
        return cavatar;
    }

    public void setCavatar(String cavatar) {
        this.cavatar = cavatar;
    }

    public String getSafe_id() {
        return safe_id;
    }

    public void setSafe_id(String safe_id) {
        this.safe_id = safe_id;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getImport_name() {
        return import_name;
    }

    public void setImport_name(String import_name) {
        this.import_name = import_name;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getReply_at() {
        return reply_at;
    }

    public void setReply_at(String reply_at) {
        this.reply_at = reply_at;
    }


    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }


    public String getNearlynum() {
        return nearlynum;
    }

    public void setNearlynum(String nearlynum) {
        this.nearlynum = nearlynum;
    }


    public String getBadnum() {
        return badnum;
    }

    public void setBadnum(String badnum) {
        this.badnum = badnum;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getPass_replynum() {
        return pass_replynum;
    }

    public void setPass_replynum(String pass_replynum) {
        this.pass_replynum = pass_replynum;
    }

    public String getIs_final() {
        return is_final;
    }

    public void setIs_final(String is_final) {
        this.is_final = is_final;
    }

    public List<poster> getGallery() {
        return gallery;
    }

    public void setGallery(List<poster> gallery) {
        this.gallery = gallery;
    }

    /**
     * The accessors are named userInfo while the field is user, so tools that map by property name
     * see userInfo and tools that map by field name see user.
     */
    public User getUserInfo() {
        return user;
    }

    public void setUserInfo(User user) {
        this.user = user;
    }

    /**
     * Non-static, so creating one outside the outer class needs an outer instance, as in outer.new
     * User().
     */
    public class User {
        private String id;
        private String nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * One media entry in the gallery; apart from width and height every value is a string, and
     * width and height stay 0 when not set.
     */
    public class poster {
        private String poster;
        private String type;
        private String url;
        /**
         * An aspect ratio needs floating point and a non-zero divisor: 1080 / 1920 in int
         * arithmetic is 0, while 1080f / 1920 is 0.5625.
         */
        private int width;
        private int height;
        private String from;
        private String duration;

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
