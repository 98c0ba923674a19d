/*
 * Binds a timeline entry: the publish time formatted as HH:mm, and a nested RecyclerView showing
 * the entry's single NewsBean through a new CommonNewsAdapter. Only initWidget is overridden here.
 */
package com.belbevik.core.common.adapter.widgets.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsType;

import java.util.ArrayList;
import java.util.List;

public class WidgetTimelineNewsProvider extends BaseWidgetProvider<TimelineNewsBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_timeline_news;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, TimelineNewsBean bean) {
        // publish_at_time is in seconds; multiplying by the long literal 1000L gives milliseconds
        // in long arithmetic. For example, 3600 becomes 3600000, and values above 2147483 would
        // overflow int.
        helper.setText(R.id.txt_time, TimeUtils.millis2String(bean.getPublish_at_time() * 1000L, "HH:mm"));
        // With no item, the adapter a recycled row left behind is cleared.
        RecyclerView nestedRecycler = helper.getView(R.id.recyclerView);
        if (bean.getItem() != null) {
            // A new layout manager and adapter are created on every bind, and the list always
            // holds exactly one item.
            nestedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            CommonNewsAdapter adapter = new CommonNewsAdapter();
            List<NewsBean> list = new ArrayList<>();
            list.add(bean.getItem());
            adapter.setNewInstance(list);
            nestedRecycler.setAdapter(adapter);
        } else {
            nestedRecycler.setAdapter(null);
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS;
    }
}
