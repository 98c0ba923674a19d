/*
 * Shows a horizontal row of reporter cards. After the base setup, the widget's items are read as
 * WidgetReporterBean and handed to a JournalistRecommendAdapter bound to the
 * journalist_recommend_item layout. initWidget is empty, so all binding for this widget happens in
 * initWidgetRecycleView.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistSearchBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;

public class WidgetJournaProvider extends BaseWidgetProvider<JournalistSearchBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, JournalistSearchBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView widgetRecycleView,TextView  titleView, TextView  moreView, JournalistSearchBean bean) {
        super.initWidgetRecycleView(widgetRecycleView,titleView, moreView, bean);

        widgetRecycleView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        JournalistRecommendAdapter adapter = new JournalistRecommendAdapter(getContext(), R.layout.journalist_recommend_item);
        widgetRecycleView.setAdapter(adapter);

        // The list returned by getItems becomes the adapter's data directly; each entry becomes
        // one card sized by JournalistRecommendAdapter.
        adapter.setNewInstance(bean.getItems(WidgetReporterBean.class));

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_JOURNA_NEW;
    }


}
