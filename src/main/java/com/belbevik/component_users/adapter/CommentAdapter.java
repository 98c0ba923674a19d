package com.belbevik.component_users.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CommentEntity;

import java.util.List;

/**
 * The user's comments, each under the title of the content it was made on.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentEntity item) {
        holder.setText(R.id.txt_content, item.getCommentContent());
        holder.setText(R.id.txt_title, item.getProgramName());
        // The creation time is set as text directly, without the formatting the other adapters
        // apply.
        holder.setText(R.id.txt_time, item.getCreateTimeStamp());
    }

    /** The title lookup's answer arrives as a payload: only the title changes. */
    @Override
    protected void convert(BaseViewHolder holder, CommentEntity item, List<?> payloads) {
        // Whatever the payload holds, only the title is set again. Content and time keep what the
        // full bind set.
        holder.setText(R.id.txt_title, item.getProgramName());
    }
}
