package com.cheng.channel;

import java.io.Serializable;

/**
 * Stand-in for ChannelView's Channel: a channel's shown name and the object it stands for.
 */
public class Channel implements Serializable {
    private final String channelName;
    private final Object obj;

    public Channel(String channelName, Object obj) {
        this.channelName = channelName;
        this.obj = obj;
    }

    public String getChannelName() {
        return channelName;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return channelName;
    }
}
