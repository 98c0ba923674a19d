/*
 * Holds one circle post as parsed: avatar, circle and topic names, text, media list, time and like
 * count. Only commentDetailBeans can be written. It stays null until a caller fetches comments
 * separately and stores them. ExposeBean reuses this class with no changes.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import java.util.List;

/**
 * 圈子动态（circle）：发布人、圈子、内容、图片，评论由列表单独请求后存入 commentDetailBeans
 */
public class QuanziBean extends CommonNewsBean {

    private String dynamicId;//动态id
    private String dynamicContent;//内容
    private String themeName;//话题
    private String circleName;//圈子名
    private String avatar;//发布人头像
    private String createTime;//发布时间
    /**
     * A String, so any arithmetic on likes needs parsing first.
     */
    private String dynamicLikeCount;//点赞数
    private int dynamicRevert;//是否建议 1 是
    /**
     * Each entry is a QuanziImageBean; the list is null when the payload omits it.
     */
    private List<QuanziImageBean> dynamicImage;//图片/视频
    private List<CommentDetailBean> commentDetailBeans;//前三条评论

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDynamicLikeCount() {
        return dynamicLikeCount;
    }

    public int getDynamicRevert() {
        return dynamicRevert;
    }

    public List<QuanziImageBean> getDynamicImage() {
        return dynamicImage;
    }

    public List<CommentDetailBean> getCommentDetailBeans() {
        return commentDetailBeans;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setCommentDetailBeans(List<CommentDetailBean> commentDetailBeans) {
        this.commentDetailBeans = commentDetailBeans;
    }
}
