/*
 * Adds two string fields, data_param and show_subtitle, to CommonListBean and declares
 * Serializable so instances can go through Java serialization, such as an Intent extra.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

import java.io.Serializable;

/**
 * 记者号搜索地点
 */
public class JournalistSearchBean extends CommonListBean implements Serializable{

    private String data_param;
    private String show_subtitle;

    public String getShow_subtitle() {
        return show_subtitle;
    }

    public void setShow_subtitle(String show_subtitle) {
        this.show_subtitle = show_subtitle;
    }

    public String getData_param() {
        return data_param;
    }

    public void setData_param(String data_param) {
        this.data_param = data_param;
    }


}
