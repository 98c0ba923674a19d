package com.cheng.channel;

import android.view.View;

/**
 * Stand-in for ChannelView's ViewHolder: holds one channel item's view.
 */
public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
