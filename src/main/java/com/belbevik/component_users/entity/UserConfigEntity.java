/*
 * Mutable model for a user-center config entry: id, icon string, title, type, ad URL, a login
 * flag, a nested MyCenterBean and a list of CommonNewsBean. The constructors set only id, title,
 * type and sometimes the icon; everything else starts at its default and is filled in through
 * setters. Title, type and adUrl never come back null from their getters.
 */
package com.belbevik.component_users.entity;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

public class UserConfigEntity {
    private int id;
    private String icon;
    private String title;
    private String type;
    private String adUrl;
    private MyCenterBean myCenterBean;
    /**
     * Defaults to false until setLogin is called.
     */
    private boolean isLogin;

    public MyCenterBean getMyCenterBean() {
        return myCenterBean;
    }

    public void setMyCenterBean(MyCenterBean myCenterBean) {
        this.myCenterBean = myCenterBean;
    }

    public UserConfigEntity() {
    }

    public UserConfigEntity(int id, String icon, String title, String type) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public UserConfigEntity(int id, int iconResId, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    /**
     * Starts as null and is returned as stored, so callers must handle null.
     */
    private List<CommonNewsBean> functionsList;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        // A null title is returned as "", so callers can compare or display it without a null
        // check; icon is returned as stored and may be null.
        if (title == null) return "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        // A null type comes back as "", so equals checks against a type string work without a null
        // guard.
        if (type == null) return "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdUrl() {
        if (adUrl == null) return "";
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public List<CommonNewsBean>getFunctionsList() {
        return functionsList;
    }

    public void setFunctionsList(List<CommonNewsBean> functionsList) {
        this.functionsList = functionsList;
    }
}
