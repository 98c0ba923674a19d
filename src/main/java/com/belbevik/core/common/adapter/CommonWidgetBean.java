/*
 * Base data model for a widget or category entry read from JSON with Gson. The annotated fields
 * take the keys id, type, opentype and param, and the other fields use their own field names as
 * keys. Subclasses add further fields, and getParam decides from opentype whether callers get the
 * raw param string or the whole entry serialized back to JSON.
 */
package com.belbevik.core.common.adapter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public abstract class CommonWidgetBean {

    protected int default_show;//是否默认显示
    protected int can_search;//是否可搜索
    protected String open_name;//跳转目的名称
    protected String data_source;//数据源
    private String cate_id;

    @SerializedName("id")
    protected String id;
    @SerializedName("type")
    protected String type;
    @SerializedName("opentype")
    protected String opentype;
    @SerializedName("param")
    protected String param;
    private String cate_type;
    private String userName;
    private String path;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getOpen_name() {
        return open_name;
    }

    public void setOpen_name(String open_name) {
        this.open_name = open_name;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This getter returns an empty string instead of null, so callers can compare without a null
     * check. getCate_type, getUserName and getPath follow the same rule; the other getters can
     * return null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        // For the five listed opentypes, the result is the whole object serialized to JSON with a
        // fresh Gson, including subclass fields because Gson uses the runtime class. Null fields
        // are left out by default. Any other opentype, including null, returns the stored param
        // unchanged.
        if ("articlecate".equals(opentype) || "articlecates".equals(opentype)
                || "snapshot_out_index".equals(opentype) || "snapshot_detailv2".equals(opentype)
                || "thinktank_index".equals(opentype)) {
            return new Gson().toJson(this);
        } else {
            return param;
        }
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getDefault_show() {
        return default_show;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public int getCan_search() {
        return can_search;
    }

    public void setCan_search(int can_search) {
        this.can_search = can_search;
    }

    public String getCate_type() {
        return cate_type == null ? "" : cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
