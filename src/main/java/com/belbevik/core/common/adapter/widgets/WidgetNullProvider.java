/*
 * Provider for CommonNewsType.TYPE_NULL. It inflates core_layout_widget_null and binds no data, so
 * an item of an unknown type still gets a row instead of having no provider.
 */
package com.belbevik.core.common.adapter.widgets;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 未知类型（CommonNewsType.TYPE_NULL）：服务端新增、本版本还不认识的组件，占一个不显示的空行
 */
public class WidgetNullProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_null;
    }

    /**
     * There is nothing to bind; only the layout is shown.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_NULL;
    }
}
