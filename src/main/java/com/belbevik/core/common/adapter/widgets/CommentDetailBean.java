/*
 * Holds one comment with its author, content, times, location, floor number and praise data.
 * children nests replies of the same type, so a thread forms a tree. Only praiseNum, isPraise and
 * open have setters, so praise state and reply expansion can change in place while the rest stays
 * as loaded.
 */
package com.belbevik.core.common.adapter.widgets;

import java.util.List;

/**
 * 评论（圈子动态的评论、文章评论及其回复）
 */
public class CommentDetailBean {

    private String commentKey;//评论id
    private String loginId;//评论人id
    private String loginName;//评论人昵称
    private String headImg;//评论人头像
    private String atLoginName;//被回复人昵称
    private String commentContent;//评论内容
    private String createTime;//评论时间
    private String createTimeStamp;//评论时间（展示用）
    private String attribution;//属地
    private String floorNum;//楼层
    /**
     * Kept as text, so updating it after a praise means writing back a string.
     */
    private String praiseNum;//点赞数
    /**
     * 1 means praised; any other value means not praised.
     */
    private int isPraise;//是否已点赞 1 是
    private int isAuthority;//是否官方 1 是
    private List<CommentDetailBean> children;//回复
    /**
     * Local view state, false by default and changed only through setOpen.
     */
    private boolean open;//回复是否展开

    public String getCommentKey() {
        return commentKey;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAtLoginName() {
        return atLoginName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsAuthority() {
        return isAuthority;
    }

    public List<CommentDetailBean> getChildren() {
        return children;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
