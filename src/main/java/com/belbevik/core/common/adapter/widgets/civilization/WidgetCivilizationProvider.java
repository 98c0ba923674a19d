/*
 * Lists practice activities vertically, each row a rounded image beside a title and an extra-info
 * line. initWidgetRecycleView runs the base setup, turns off scrolling with the outer list and
 * installs a vertical LinearLayoutManager. It then fills an ActivityAdapter with the items, read
 * as WidgetADMoreBean, the same type the card and waterfall widgets use. Each row opens its item's
 * target through AtyIntent.to.
 */
package com.belbevik.core.common.adapter.widgets.civilization;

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
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 文明实践活动（osps_activity）：纵向列出活动，左图右文，附加信息为时间地点
 */
public class WidgetCivilizationProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        setRecycleScrollByList(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ActivityAdapter adapter = new ActivityAdapter(R.layout.core_layout_widget_civilization_adapter);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetADMoreBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_ACTIVITY;
    }

    private class ActivityAdapter extends BaseWidgetChildAdapter<WidgetADMoreBean, BaseViewHolder> {

        ActivityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetADMoreBean item) {
            // CenterCrop runs before the rounding, so the corners cut an image that already fills
            // the view. The radius is 3 here versus 5 on cards.
            Glide.with(getContext()).load(item.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.civilization_iv));
            // A non-empty short title wins; otherwise the full title is shown.
            helper.setText(R.id.civilization_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // Unlike in the card widget, the extra-info line is never hidden, so an empty value
            // leaves the view in place with no text.
            helper.setText(R.id.civilization_desc, item.getExtinfo());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
