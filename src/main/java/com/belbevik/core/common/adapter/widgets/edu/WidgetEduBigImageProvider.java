/*
 * Lists courses vertically, each row a full-width rounded cover with a title and a speaker line.
 * initWidgetRecycleView runs the base setup, disables scrolling with the outer list and installs a
 * vertical LinearLayoutManager. It then fills a BigImageAdapter with the items, read as
 * EduClassBean. Tapping a row opens the course through AtyIntent.to with its open type and
 * parameter.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

/**
 * 大图课程列表（widget_big_list）：纵向列出课程，通栏封面 + 标题 + 主讲人
 */
public class WidgetEduBigImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler, titleMore, titleMoreIcon, bean);
        setRecycleScrollByList(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BigImageAdapter adapter = new BigImageAdapter(R.layout.core_layout_widget_edu_bigimage);
        mRecycler.setAdapter(adapter);
        adapter.setNewInstance(bean.getItems(EduClassBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_BIGIMAGE;
    }

    private class BigImageAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        BigImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {
            // CenterCrop runs first, then rounding with radius 5; the wide placeholder holds the
            // slot while the cover loads.
            Glide.with(getContext()).load(bean.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .placeholder(R.drawable.img_loading_709x400)
                    .into((ImageView) holder.getView(R.id.edu_bigimage_iv));
            holder.setText(R.id.edu_bigimage_title, bean.getTitle());
            // The label is fixed text joined to the speaker, so the row shows the label even when
            // the speaker is empty.
            holder.setText(R.id.edu_bigimage_user, "主讲人：" + bean.getSpeaker());
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // A tap opens the course's target through its open type and parameter.
                    AtyIntent.to(bean.getOpentype(), bean.getParam());
                }
            });
        }
    }
}
