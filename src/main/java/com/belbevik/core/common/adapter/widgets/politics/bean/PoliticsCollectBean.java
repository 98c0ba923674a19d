/*
 * Response body of a favourite toggle, carrying only the message to show.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * 问政收藏 / 取消收藏的结果
 */
public class PoliticsCollectBean {

    private String msg;//提示

    public String getMsg() {
        return msg;
    }
}
