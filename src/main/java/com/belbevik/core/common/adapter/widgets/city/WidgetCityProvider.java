/*
 * Shows city accounts as a three-column grid of round avatars with names. After the base call,
 * initWidgetRecycleView disables scrolling with the outer list and installs a three-span
 * GridLayoutManager. It then fills a CityAdapter with the items, read as WidgetReporterBean.
 * Tapping a cell opens the item's target through AtyIntent.to with its open type and parameter.
 */
package com.belbevik.core.common.adapter.widgets.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 城市号（widget_subs_six）：各市县的号，三列网格，头像 + 名称
 */
public class WidgetCityProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        setRecycleScrollByList(false);
        // Three cells per row, so seven items fill two full rows and one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        CityAdapter adapter = new CityAdapter(R.layout.core_layout_widget_city_adapter);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetReporterBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_SIX;
    }

    private class CityAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        CityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetReporterBean item) {
            // Only an error drawable is set, so nothing shows while loading, and a failed or
            // missing icon shows the account placeholder. GlideCircleTransform crops the avatar to
            // a circle.
            Glide.with(getContext()).load(item.getIcon()).error(R.drawable.placeholder_account)
                    .transform(new GlideCircleTransform()).into((ImageView) helper.getView(R.id.city_iv));
            // The name is shown as given, with no short-title fallback.
            helper.setText(R.id.city_name, item.getTitle());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
