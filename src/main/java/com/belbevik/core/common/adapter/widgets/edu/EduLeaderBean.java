/*
 * Holds one lecturer's avatar, name, description and level as strings, with the rest coming from
 * CommonNewsBean.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 讲师：头像、姓名、简介、级别
 */
public class EduLeaderBean extends CommonNewsBean {

    private String title;//姓名
    private String image;//头像
    private String desc;//简介
    private String level;//级别

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getLevel() {
        return level;
    }
}
