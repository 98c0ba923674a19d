/*
 * Carries one app event raised through c2s_triggerAppEvent and is filled through its setters;
 * params stays raw JSON object text, so any reader must parse it again.
 */
package com.belbevik.core.js;

/**
 * c2s_triggerAppEvent 触发的事件：事件名、api、页面的回调 index，params 为 JSON 对象字符串
 */
public class JSEventBean {
    private String event;
    private String api;
    private int index;
    private String params;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
