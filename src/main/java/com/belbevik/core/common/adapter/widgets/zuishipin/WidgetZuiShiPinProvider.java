/*
 * Renders the widget whose list view type is TYPE_SNAPSHOT. After the base class sets up the
 * widget's nested RecyclerView, this provider attaches a WidgetZuiShiPinChildAdapter and fills it
 * with the CommonListBean's items, read as WidgetZuiShiPinBean. initWidget does nothing, and
 * convert only defers to the base class.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class WidgetZuiShiPinProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean commonListBean) {

    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView moreTitle, TextView columnItem, CommonListBean commonListBean) {
        // The base setup runs first, and only then is the child adapter attached.
        super.initWidgetRecycleView(recyclerView, moreTitle, columnItem, commonListBean);
        // A fresh adapter is created every time the nested list is initialized, so no adapter
        // state carries over between widgets.
        WidgetZuiShiPinChildAdapter adapter = new WidgetZuiShiPinChildAdapter(R.layout.core_layout_widget_zuishipin_adapter);
        recyclerView.setAdapter(adapter);
        // The typed items replace the adapter's whole list.
        adapter.setNewInstance(commonListBean.getItems(WidgetZuiShiPinBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SNAPSHOT;
    }
}
