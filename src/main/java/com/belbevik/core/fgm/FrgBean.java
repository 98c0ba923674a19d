/*
 * Holds one tab's settings as a plain bean with no logic: title, a show flag, a cate_type and a
 * param string, plus id, avatar, verify, department, mold and is_open_policits for the govask_sub
 * kind of tab. param, avatar, verify and department have only getters, so they get values only
 * when the bean is filled by reflective parsing, never from code.
 */
package com.belbevik.core.fgm;

/**
 * 一个分页（tab）的配置：标题、是否显示、类型 cate_type 和参数；
 * 问政号（govask_sub）页另有 id、头像、认证、部门、mold、是否开放问政
 */
public class FrgBean {

    private String id;
    private String title;
    /**
     * Primitive, so a tab whose data leaves this out reads as not shown.
     */
    private boolean show;
    private String cate_type;
    private String param;
    private String mold;
    /**
     * An int, so it reads as 0 when the value is absent.
     */
    private int is_open_policits;
    private String avatar;
    private String verify;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getParam() {
        return param;
    }

    public String getMold() {
        return mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public int getIs_open_policits() {
        return is_open_policits;
    }

    public void setIs_open_policits(int is_open_policits) {
        this.is_open_policits = is_open_policits;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVerify() {
        return verify;
    }

    public String getDepartment() {
        return department;
    }
}
