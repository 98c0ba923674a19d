/*
 * Provides the TYPE_WIDGET_SUBS_ONE widget. After the base provider prepares the RecyclerView, the
 * widget's items are read as WidgetReporterBean and shown through a new ReporterAdapter that uses
 * the reporter row layout.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

import java.util.List;

public class WidgetReporterProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_ONE;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    ReporterAdapter adapter;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean widget) {
        // The base setup runs before the adapter is attached. A new adapter replaces the field on
        // each call, and its data is set before it is attached.
        super.initWidgetRecycleView(recyclerView, title, more, widget);
        List<WidgetReporterBean> infoList = widget.getItems(WidgetReporterBean.class);
        adapter = new ReporterAdapter(R.layout.core_layout_widget_reporter_adapter);
        adapter.setNewInstance(infoList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This type needs no extra binding.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

}
