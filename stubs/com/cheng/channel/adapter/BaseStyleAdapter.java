package com.cheng.channel.adapter;

import android.view.ViewGroup;

import com.cheng.channel.Channel;
import com.cheng.channel.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for ChannelView's BaseStyleAdapter: makes and styles the channel items and gives the
 * plates (the first is "my channels", the others are channels to add).
 */
public abstract class BaseStyleAdapter<VH extends ViewHolder> {

    public abstract VH createStyleView(ViewGroup parent, String channelName);

    public abstract LinkedHashMap<String, List<Channel>> getChannelData();

    public void setNormalStyle(VH holder) {
    }

    /** Fixed channels stay first in "my channels" and cannot be removed. */
    public void setFixedStyle(VH holder) {
    }

    public void setEditStyle(VH holder) {
    }

    public void setFocusedStyle(VH holder) {
    }
}
