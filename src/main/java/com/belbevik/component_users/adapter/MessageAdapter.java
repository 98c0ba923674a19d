/*
 * Fills each notice row with an icon and label picked by its icon code, the body, the time, an
 * unread dot and a link line.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;

/**
 * Notices: icon and kind, body, time, a dot while unread and a link when the notice has one.
 */
public class MessageAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeEntity item) {
        // The remainder keeps the index inside the array: if imgs held 4 entries, icon 5 would use
        // index 1. iconTitle is indexed the same way.
        holder.setImageResource(R.id.img_icon, MessageIcon.imgs[item.getIcon() % MessageIcon.imgs.length]);
        holder.setText(R.id.txt_title, MessageIcon.iconTitle[item.getIcon() % MessageIcon.iconTitle.length]);
        holder.setText(R.id.txt_content, item.getBody());
        holder.setText(R.id.txt_time, TimeUtils.millis2String(item.getCreateAt() * 1000L, "MM-dd HH:mm"));
        // The dot is hidden once read is anything other than 0.
        holder.setGone(R.id.img_dot, item.getRead() != 0);
        // The link line is hidden when the url is null or empty.
        holder.setGone(R.id.txt_link_content, TextUtils.isEmpty(item.getUrl()));
    }
}
