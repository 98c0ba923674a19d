/*
 * Lists channels with a circular logo and a name. The selected channel gets a blue bold title on
 * the selected background, and every other channel gets a dark grey normal title on the normal
 * background.
 */
package com.belbevik.component_tv.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.util.GlideCircleTransform;

public class ChannelAdaperTwo extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdaperTwo() {
        super(R.layout.item_channel_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelEntity channel) {
        helper.setText(R.id.txt_title, channel.getName());

        // Held so the typeface can be switched on the view itself in the branches below.
        TextView labelText = helper.getView(R.id.txt_title);

        // The logo is cropped to a circle, and a failed load shows the default channel icon
        // instead.
        Glide.with(getContext())
          .load(channel.getLogo())
          .transform(new GlideCircleTransform())
          .error(R.drawable.channel_icon)
          .into((ImageView) helper.getView(R.id.iv_icon));
        // Color, background and typeface are all set in each branch, so recycled rows show only
        // the current selection.
        if (channel.isSelected()) {
            helper.setTextColorRes(R.id.txt_title, R.color.radio_blue);
            helper.setBackgroundResource(R.id.ll_layout, R.drawable.tv_channl_select);
            labelText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setTextColorRes(R.id.txt_title, R.color.black_555);
            helper.setBackgroundResource(R.id.ll_layout, R.drawable.tv_channl_normal);
            labelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
