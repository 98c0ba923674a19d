/*
 * Renders a subject group as a vertical list of articles, each row with an image on the left and a
 * title on the right. All setup is in initWidgetRecycleView, which extends the base version: after
 * the super call it turns list scrolling off, installs a vertical LinearLayoutManager, and
 * attaches a fresh LeftImageAdapter filled with the bean's items read as NewsBean. initWidget is
 * empty.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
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
 * 专题组（widget_subjects_groupext）：纵向列出专题文章，左图右标题
 */
public class WidgetNewsLeftImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // The base setup runs first; the layout manager and adapter set below then take effect
        // after it.
        super.initWidgetRecycleView(recyclerView, title, more, item);
        setRecycleScrollByList(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter on each call, so rows never show another bean's items.
        LeftImageAdapter adapter = new LeftImageAdapter(R.layout.core_layout_widget_news_leftimage);
        recyclerView.setAdapter(adapter);
        // Items are parsed as NewsBean, so every child is bound as an article row.
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LEFT_IAMGE_NEWS;
    }

    private class LeftImageAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        LeftImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsBean newsBean) {
            helper.setText(R.id.txt_title, TextUtils.isEmpty(newsBean.getShort_title()) ? newsBean.getTitle() : newsBean.getShort_title());
            // Prefers the thumbnail and falls back to image, the reverse of the big image cards.
            // For example, an empty thumbnail with image "x" loads "x".
            String url = TextUtils.isEmpty(newsBean.getThumbnail()) ? newsBean.getImage() : newsBean.getThumbnail();
            // No disk cache strategy is set, so Glide's default applies; the placeholder used here
            // is the smaller 186x135 one.
            Glide.with(getContext()).load(url)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.left_image));
            // The listener is set per row bind, so recycled rows always navigate with their
            // current article.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
                }
            });
        }
    }
}
