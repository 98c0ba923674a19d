/*
 * Fills each invited user's row with avatar, nickname and sign-up date.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.InviteUserEntity;

/**
 * Users who signed up with the current user's invite code.
 */
public class FriendsAdapter extends BaseQuickAdapter<InviteUserEntity, BaseViewHolder> {
    public FriendsAdapter() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteUserEntity item) {
        // Falls back to the avatar drawable when the image fails to load.
        Glide.with(getContext()).load(item.getAvatar()).error(R.drawable.avatar).into((ImageView) holder.getView(R.id.img_header));
        holder.setText(R.id.txt_name, item.getNickname());
        // Seconds are turned into milliseconds with a long multiply, and only the date is shown,
        // with no time of day.
        holder.setText(R.id.txt_time, TimeUtils.millis2String(item.getCreate_at() * 1000L, "yyyy-MM-dd"));
    }
}
