/*
 * Binds TopicThemeBean rows: the thumb is loaded with Glide, the name is wrapped in # marks, then
 * the description, and the post count with text appended.
 */
package com.belbevik.component_others.topic;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.core.util.GlideRoundTransform;

/**
 * Rows of the topic list: picture, "#name#", description and number of posts.
 */
public class TopicAdapter extends BaseQuickAdapter<TopicThemeBean, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicThemeBean bean) {
        // CenterCrop runs before GlideRoundTransform(5), so the corners are rounded on the cropped
        // picture.
        Glide.with(getContext()).load(bean.getThumb()).placeholder(R.drawable.img_loading_169)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .into((ImageView) holder.getView(R.id.topic_list_item_image));
        // A catename of "news" shows as "#news#".
        holder.setText(R.id.topic_list_item_name, "#" + bean.getCatename() + "#");
        holder.setText(R.id.topic_list_item_desc, bean.getDescription());
        // The count is joined to the text, so a num of 12 shows "12动态".
        holder.setText(R.id.topic_list_item_num, bean.getNum() + "动态");
    }
}
