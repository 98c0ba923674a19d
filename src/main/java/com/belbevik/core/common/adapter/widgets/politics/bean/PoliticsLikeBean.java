/*
 * Like-toggle response; the updated count arrives as a String, not a number.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * 问政点赞 / 取消点赞的结果
 */
public class PoliticsLikeBean {

    private String praiseNum;//点赞数

    public String getPraiseNum() {
        return praiseNum;
    }
}
