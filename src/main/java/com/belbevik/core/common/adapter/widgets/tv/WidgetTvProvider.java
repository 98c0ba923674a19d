/*
 * Shows a widget of TV entries as a horizontal-style list of circular icons with names, and each
 * entry opens its own target when tapped. initWidget is empty, so all of the content comes from
 * initWidgetRecycleView. After the base setup runs there, the entries are read as WidgetTVBean
 * items and given to a fresh TvAdapter.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetTvProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    /**
     * Holds only the adapter from the latest bind; each bind replaces it, so it is not tied to one
     * row.
     */
    TvAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView more, TextView title, CommonListBean item) {
        // The base setup of the list, "more" and title views runs before this provider attaches
        // its own adapter.
        super.initWidgetRecycleView(recyclerView, more, title, item);
        List<WidgetTVBean> listdata = item.getItems(WidgetTVBean.class);
        // A new child adapter is built on every bind and given the entries parsed from the bean.
        adapter = new TvAdapter(R.layout.core_layout_widget_tv_adapter);
        adapter.setNewInstance(listdata);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TV;
    }

    private class TvAdapter extends BaseWidgetChildAdapter<WidgetTVBean, BaseViewHolder> {

        TvAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetTVBean item) {
            // Each icon is loaded through Glide with a circular transform into the row's image
            // view.
            Glide.with(getContext()).load(item.getIcon()).transform(new GlideCircleTransform()).into((ImageView) helper.getView(R.id.adapter_iv));
            helper.setText(R.id.adapter_name, item.getName());
            // Taps open the entry's own open type and parameter through AtyIntent.to.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            // Only the item at binding position 0 gets setLeftSpace applied to its parent view;
            // other positions are not changed here.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }
}
