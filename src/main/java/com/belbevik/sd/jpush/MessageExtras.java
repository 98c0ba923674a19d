package com.belbevik.sd.jpush;

/**
 * The extras of a push message.
 */
public class MessageExtras {
    /**
     * Nothing in this class sets opentype or param, so both stay null unless they are filled from
     * the message.
     */
    private String opentype;
    private String param;

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
