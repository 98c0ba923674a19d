package com.belbevik.core.js;

/**
 * c2s_fetch 的 option：body 为页面给出的 JSON 请求体字符串
 */
public class Option {
    /**
     * No setter: only parsing fills body, and it is null when the page sends none.
     */
    private String body;

    public String getBody() {
        return body;
    }
}
