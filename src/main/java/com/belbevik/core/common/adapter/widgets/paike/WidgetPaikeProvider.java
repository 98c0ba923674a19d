/*
 * Provides the TYPE_PAIKE list row. The base class binds the row, and initWidgetRecycleView turns
 * its inner list into a horizontal strip that WidgetPaikeChildAdapter fills with WidgetPaikeBean
 * items.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class WidgetPaikeProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean commonListBean) {

    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycleView, TextView mMoreView, TextView mTitleView, CommonListBean data) {
        super.initWidgetRecycleView(mRecycleView, mMoreView, mTitleView, data);
        // The layout manager and a new adapter are set after the base setup, so these are what the
        // list keeps. Each call builds a new adapter from this data's items, read as
        // WidgetPaikeBean.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        WidgetPaikeChildAdapter adapter = new WidgetPaikeChildAdapter(R.layout.core_layout_widget_paike_adapter);
        mRecycleView.setAdapter(adapter);
        adapter.setNewInstance(data.getItems(WidgetPaikeBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_PAIKE;
    }
}
