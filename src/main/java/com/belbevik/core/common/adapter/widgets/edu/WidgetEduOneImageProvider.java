/*
 * Renders education courses as a vertical list of single-image rows from the EduClassBean items of
 * a CommonListBean. initWidgetRecycleView sets the background from bg_color with a fallback and
 * removes the list's padding. It then installs a vertical LinearLayoutManager and attaches a
 * NewsLeftAdapter holding the items. Each row shows a title, a rounded cover image and the speaker
 * after a fixed label, and a tap passes the bean's opentype and param to AtyIntent.to.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetEduOneImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<EduClassBean> items = bean.getItems(EduClassBean.class);
        // A null bg_color uses colorRecycleBack without any parsing.
        if(bean.getBg_color() != null){
            // Color.parseColor throws on malformed or empty input; such colors use the default too.
            try {
                mRecycler.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }
        }else {
            mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }
        // Padding is cleared on every call, so whatever padding the list had before, the rows
        // start at its edges.
        mRecycler.setPadding(0,0,0,0);
        // Because this runs after the super call, this vertical layout manager is the one in
        // effect for the widget, whatever was set before.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        NewsLeftAdapter adapter = new NewsLeftAdapter(R.layout.core_layout_widget_edu_oneimage);
        mRecycler.setAdapter(adapter);
        adapter.setNewInstance(items);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    private class NewsLeftAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        NewsLeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean newsBean) {
            holder.setText(R.id.edu_oneimage_title, newsBean.getTitle());

            String image = newsBean.getImage();
            ImageView iv = holder.getView(R.id.edu_oneimage_image);
            // CenterCrop runs before GlideRoundTransform(3), so the corners are rounded on the
            // cropped image; DiskCacheStrategy.RESOURCE keeps the transformed result in the disk
            // cache, and the loading drawable shows until it is ready.
            Glide.with(getContext()).load(image).transform(new CenterCrop(),new GlideRoundTransform(3)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_loading_186x135).into(iv);

            TextView speak = holder.getView(R.id.edu_oneimage_name);
            speak.setText("主讲人：" + newsBean.getSpeaker());

            // Taps anywhere on the row's parent view open the bean's target.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(newsBean.getOpentype(),newsBean.getParam());
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_ONEIMAGE;
    }
}
