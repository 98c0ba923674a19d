/*
 * Lists the questions sent to a government account as a vertical list of title and time rows.
 * After the base call, initWidgetRecycleView sets up the inner RecyclerView. It turns off
 * scrolling with the outer list, sets a vertical LinearLayoutManager and fills an AskAdapter with
 * the widget's items, read as PoliticsListBeanNew. Each row's click passes the item's open type
 * and parameter to AtyIntent.to.
 */
package com.belbevik.core.common.adapter.widgets.askpolitical;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 政务号问政（osps_govask）：该部门收到的问政，纵向列出标题与时间
 */
public class WidgetAskPoliticalProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        // As in the waterfall widget, this stops the inner list from scrolling with the outer
        // list; the rows then run vertically.
        setRecycleScrollByList(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AskAdapter adapter = new AskAdapter(R.layout.core_layout_widget_ask_political_adapter);
        recyclerView.setAdapter(adapter);
        // Items are read as PoliticsListBeanNew, so the title, creation time, open type and
        // parameter used below come from that type.
        adapter.setNewInstance(item.getItems(PoliticsListBeanNew.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_GOVASK;
    }

    private class AskAdapter extends BaseWidgetChildAdapter<PoliticsListBeanNew, BaseViewHolder> {

        AskAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoliticsListBeanNew item) {
            // The title and creation time are shown as given, with no formatting or empty check.
            helper.setText(R.id.ask_title, item.getTitle());
            helper.setText(R.id.ask_time, item.getCreateTime());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
