/*
 * Read-only holder of a red packet's id, body text, and the live room's name and icon; WSViewModel
 * fills it from the message's inner data with Gson.
 */
package com.belbevik.core.ws;

/**
 * redpacket：直播间发出的红包
 */
public class WSMoneyBean {
    private String redpacketID;
    private String redpacketBody;
    private String redpacketLiveName;
    private String redpacketLiveIcon;

    public String getRedpacketID() {
        return redpacketID;
    }

    public String getRedpacketBody() {
        return redpacketBody;
    }

    public String getRedpacketLiveName() {
        return redpacketLiveName;
    }

    public String getRedpacketLiveIcon() {
        return redpacketLiveIcon;
    }
}
