/*
 * Lists channels by name, painting the selected channel's row white with its click hint shown, and
 * every other row light grey with the hint hidden.
 */
package com.belbevik.component_tv.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ChannelEntity;

public class ChannelAdaper extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdaper() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelEntity channel) {
        helper.setText(R.id.txt_title, channel.getName());

        // Both branches set the background and the hint, so a recycled row never keeps a previous
        // channel's selection look.
        if (channel.isSelected()) {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            helper.setGone(R.id.click_hint, false);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#F6F5F5"));
            helper.setGone(R.id.click_hint, true);
        }
    }
}
