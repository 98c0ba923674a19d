package com.cheng.channel.adapter;

import com.cheng.channel.Channel;
import com.cheng.channel.ChannelView;

import java.util.List;

/**
 * Stand-in for ChannelView's ChannelListenerAdapter: a listener that ignores what it is not overridden for.
 */
public class ChannelListenerAdapter implements ChannelView.OnChannelListener {
    @Override
    public void channelItemClick(int position, Channel channel) {
    }

    @Override
    public void channelEditStateItemClick(int position, Channel channel) {
    }

    @Override
    public void channelEditFinish(List<Channel> channelList) {
    }

    @Override
    public void channelEditStart() {
    }
}
