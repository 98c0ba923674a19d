/*
 * Read-only profile card data for reporter, government and similar accounts: names, avatar,
 * verification, department, reply count and an action button. The button is split in two: btn_text
 * holds the label, and btn is a CommonNewsBean subclass whose inherited opentype and param
 * describe where it leads.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 记者 / 政务号 / 闪电号：头像、名称、简介、回复数、按钮
 */
public class WidgetReporterBean extends CommonNewsBean {

    private String title;//名称
    private String sub_title;//简介
    private String icon;//头像
    private boolean vip;//是否认证
    private String department;//部门
    private String verify;//认证说明
    /**
     * Stored as text, so it is shown as given without parsing.
     */
    private String reply_num;//回复数
    private String btn_text;//按钮文案
    private BtnBean btn;//按钮跳转
    private String mold;//提问类型

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isVip() {
        return vip;
    }

    public String getDepartment() {
        return department;
    }

    public String getVerify() {
        return verify;
    }

    public String getReply_num() {
        return reply_num;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public BtnBean getBtn() {
        return btn;
    }

    public String getMold() {
        return mold;
    }

    /**
     * 按钮的跳转目标
     */
    public static class BtnBean extends CommonNewsBean {
    }
}
