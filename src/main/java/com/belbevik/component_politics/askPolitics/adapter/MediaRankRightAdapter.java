/*
 * Lists items as a title and a rounded thumbnail, and hands the tapped item to the
 * AdapterOnitemClick callback. Each bind sets the title and starts a Glide load into the logo
 * view, which falls back to the avatar drawable if the load fails. It then attaches a click
 * listener to the row layout that forwards the bound bean.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.bean.MediaRankRightBean;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class MediaRankRightAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaRankRightBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    private AdapterOnitemClick click;
    public MediaRankRightAdapter(int layoutResId,Context mContext, AdapterOnitemClick click) {
        super(layoutResId);
        this.mContext=mContext;
        this.click = click;


    }

    @Override
    protected void convert(BaseViewHolder holder, MediaRankRightBean bean) {



        holder.setText(R.id.media_rank_rightitem_title,bean.getName());

        // Glide is tied to the Context given to the constructor, and it replaces whatever image
        // the reused ImageView held with this bean's thumbnail or, on error, the avatar.
        Glide.with(mContext)
                .load(bean.getThumbnail())
                .transform(new GlideRoundTransform(3))
                .error(R.drawable.avatar)
                .into((ImageView) holder.getView(R.id.media_rank_rightitem_logo));



        // The listener is set on every bind so that it captures this row's bean rather than the
        // bean a recycled view showed earlier.
        holder.getView(R.id.media_rank_rightitem_lay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                click.AdapterOnitemClick(bean);
            }
        });



    }

    //自定义接口，回传点击的条目
    public interface AdapterOnitemClick{
        void AdapterOnitemClick(MediaRankRightBean bean);
    }
}
