/*
 * Carries one top entry: a title, a url, a tip text, an open type with its routing param, and a
 * share url parameter, all as strings with plain getters and setters and no checks.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

public class JournaTopChildBean {
    /**
     * "title": "页面标题",
     * "url": "XQID/参数",
     * "tip_text": "对话提示文字",
     * "opentype": "打开方式",
     * "param": "路由参数",
     * "save_share_url": "保存到分享图的url参数",
     */
    private String title;
    private String url;
    private String tipText;
    private String opentype;
    private String param;
    private String saveShareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * opentype and param form the same pair that the widget providers in this package pass to
     * AtyIntent.to for routing.
     */
    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSaveShareUrl() {
        return saveShareUrl;
    }

    public void setSaveShareUrl(String saveShareUrl) {
        this.saveShareUrl = saveShareUrl;
    }
}
