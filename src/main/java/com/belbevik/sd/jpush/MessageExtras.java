package com.belbevik.sd.jpush;

/**
 * 推送消息的附加字段
 */
public class MessageExtras {
    private String opentype;
    private String param;

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
