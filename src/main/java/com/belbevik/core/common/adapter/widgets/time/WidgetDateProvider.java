/*
 * Renders a date heading row inside the multi-type news list by binding a DateBean's date text
 * into its own layout.
 */
package com.belbevik.core.common.adapter.widgets.time;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 功能描述：时光轴日期模块
 */
public class WidgetDateProvider extends BaseItemProvider<DateBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_date;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DateBean bean) {
        baseViewHolder.setText(R.id.txt_date, bean.getDate());
    }

    @Override
    public int getItemViewType() {
        // Items whose view type matches this constant are bound by this provider.
        return CommonNewsType.TYPE_TIMELINE_NEWS_DATE;
    }
}
