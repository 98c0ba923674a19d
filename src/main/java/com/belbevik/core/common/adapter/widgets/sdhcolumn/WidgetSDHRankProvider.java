/*
 * Shows a fixed rank-entry widget from core_layout_widget_sdh_rank with two tappable views. Both
 * views open the "subs_rank" target with the bean's id, so they lead to the same place. Apart from
 * that id, no data from the bean is read.
 */
package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetSDHRankProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        // A raw 100 is returned instead of a CommonNewsType constant; it must stay distinct from
        // every other provider's type in the same adapter, or rows would be routed to the wrong
        // provider.
        return 100;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean remoteWidget) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_sdh_rank;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommonNewsBean commonNewsBean) {
        // Both listeners capture the bean bound at this call, so rebinding a recycled holder
        // points them at the new bean's id.
        holder.getView(R.id.sdh_apply).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("subs_rank",commonNewsBean.getId());
            }
        });
        holder.getView(R.id.sdh_rank).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("subs_rank",commonNewsBean.getId());

            }
        });

    }

}
