/*
 * Renders the waterfall widget as two vertical columns of images with titles below.
 * initWidgetRecycleView receives the inner RecyclerView and runs the base setup. It then turns off
 * scrolling with the outer list, installs a two-span staggered grid and fills a WaterFallAdapter
 * with the items, read as WidgetADMoreBean. Each image loads without a crop transform, so the
 * staggered layout can give cells unequal heights.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 瀑布流（widget_grid）：两列图片，图片按原比例显示，下方标题
 */
public class WidgetWaterFallImageProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        // 纵向两列，不随外层列表横向滚动
        setRecycleScrollByList(false);
        // The staggered manager stacks each column independently, so a tall image does not push
        // the neighbouring column down as a plain grid row would.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        WaterFallAdapter adapter = new WaterFallAdapter(R.layout.core_layout_widget_waterfall_adapter);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetADMoreBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WATER_IMAGE;
    }

    private class WaterFallAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder> {

        WaterFallAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetADMoreBean item) {
            // Only a placeholder is set here, with no CenterCrop or rounding, unlike the card
            // provider.
            Glide.with(getContext()).load(item.getImage())
                    .placeholder(R.drawable.img_loading_400x535)
                    .into((ImageView) helper.getView(R.id.waterfall_iv));
            // Same fallback as the card: a non-empty short title, otherwise the full title.
            helper.setText(R.id.waterfall_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A tap opens the item's target through its open type and parameter.
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
