/*
 * Lists themes as a card with a circular avatar, a name, a description and a rounded cover image,
 * and reports a tapped theme's id as a String. Each bind sets the card background from the core
 * module's drawables and loads both images with Glide, each with its own error drawable. It then
 * attaches a listener to the card that forwards the theme id. Because R is imported from the core
 * module, every id and drawable from this module is written with its full package prefix.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.askPolitics.bean.ZhikuBean;
import com.belbevik.core.R;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsZhikuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ZhikuBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    private AdapterOnitemClick onitemClick;
    public PoliticsZhikuAdapter(Context mContext, int layoutResId, AdapterOnitemClick onitemClick) {
        super(layoutResId);
        this.mContext=mContext;
        this.onitemClick=onitemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhikuBean bean) {

        // findView looks up the card's root layout, which then gets a background from the core
        // module's cover_head_title drawable on every bind.
        RelativeLayout politics_zhiku_layout = holder.findView(com.belbevik.component_politics.R.id.politics_zhiku_layout);
        politics_zhiku_layout.setBackground(mContext.getResources().getDrawable(R.drawable.cover_head_title));

        ImageView politics_zhiku_user = holder.getView(com.belbevik.component_politics.R.id.politics_zhiku_user);
        // CircleCrop crops the head image to a circle. The avatar drawable is shown if the image
        // fails to load.
        Glide.with(mContext)
                .load(bean.getCircleHeadImage())
                .error(com.belbevik.component_politics.R.drawable.avatar)
                .transform(new CircleCrop())
                .into(politics_zhiku_user);


        // The theme name goes into the depart view, and the theme description goes into the title
        // view below.
        TextView politics_zhiku_depart = holder.getView(com.belbevik.component_politics.R.id.politics_zhiku_depart);
        politics_zhiku_depart.setText(bean.getThemeName());

        TextView politics_zhiku_right = holder.getView(com.belbevik.component_politics.R.id.politics_zhiku_right);

        TextView politics_zhiku_title = holder.getView(com.belbevik.component_politics.R.id.politics_zhiku_title);
        politics_zhiku_title.setText(bean.getThemeDescribe());

        ImageView politics_zhiku_image = holder.getView(com.belbevik.component_politics.R.id.politics_zhiku_image);

        // The cover uses a round transform with radius 12. If it fails to load,
        // img_loading_709x400 is shown.
        String coverImage = bean.getThemeBackImage();
        Glide.with(mContext)
                .load(coverImage)
                .error(com.belbevik.component_politics.R.drawable.img_loading_709x400)
                .transform(new GlideRoundTransform(12))
                .into(politics_zhiku_image);

        // The listener is re-attached on each bind so that it captures this row's bean rather than
        // one a recycled view showed before.
        holder.getView(com.belbevik.component_politics.R.id.politics_zhiku).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Concatenating with "" converts the theme id to its string form, so an id of 42
                // is passed on as "42".
                onitemClick.AdapterOnitemClick(bean.getThemeId()+"");
            }
        });


    }

    //自定义接口，回传主题id
    public interface AdapterOnitemClick{
        void AdapterOnitemClick(String themeId);
    }

}
