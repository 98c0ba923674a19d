/*
 * Binds topic-theme beans into list cells. Each bind sizes the cell from the screen width, makes a
 * tap open the destination the bean carries, loads the thumbnail (or a local loading drawable)
 * with center-crop and rounded corners, and fills the title and count texts. addTopicData appends
 * to the adapter's existing data and redraws every row.
 */
package com.belbevik.component_others.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class TopicHeaderAdapter extends BaseQuickAdapter<TopicThemeBean, BaseViewHolder> {

    private Context context;

    public TopicHeaderAdapter(Context context) {
        super(R.layout.item_topic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicThemeBean bean) {
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.item_topic_layout);
        // Cell width is half the screen minus 30 px, and items at even positions lose another 20
        // px; on a 1080 px screen that is 540-30=510, or 490 for positions 0, 2, 4 and so on.
        int width = ScreenUtils.getScreenWidth() / 2 - 30;
        if (getItemPosition(bean)%2 == 0){
            width = width -20;
        }
        // New params are built on every bind, so a recycled holder always gets the width for its
        // current position.
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);


        ImageView imageView = holder.getView(R.id.img_icon);
        holder.getView(R.id.item_topic_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(bean.getOpentype(), bean.getParam());
            }
        });
        String url = bean.getThumb();
        // An empty or null thumb url falls back to the bundled loading drawable, with the same
        // crop and 5 px rounding.
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder requestBuilder = Glide.with(context).load(url).transform(new CenterCrop(), new GlideRoundTransform(5));
            requestBuilder.into(imageView);
        } else {
            RequestBuilder requestBuilder = Glide.with(context).load(getContext().getResources().getDrawable(R.drawable.img_loading_169)).transform(new CenterCrop(), new GlideRoundTransform(5));
            requestBuilder.into(imageView);
        }
        String catename = bean.getCatename();
        // Titles over six characters keep their first six plus "...", so an 8-character name shows
        // 6 characters followed by "...".
        if (catename.length() > 6) {
            catename = catename.substring(0, 6) + "...";
        }


        holder.setText(R.id.txt_title, catename);
        holder.setText(R.id.txt_state, bean.getNum() + "动态");

    }

    void addTopicData(List<TopicThemeBean> beanList) {
        // Appends to the backing list in place and then refreshes the whole list rather than only
        // the inserted range.
        getData().addAll(beanList);

        notifyDataSetChanged();
    }
}
