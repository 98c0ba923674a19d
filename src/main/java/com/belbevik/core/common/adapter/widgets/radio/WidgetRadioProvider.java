/*
 * Renders the radio widget type. When the base provider sets up the widget's RecyclerView, this
 * provider reads the widget's items as WidgetTVBean and binds them through a nested RadioAdapter.
 * Each child row shows a rounded icon, the item name and the getFm text, and tapping a row opens
 * the item's target through AtyIntent. The first bound row also gets the child adapter's left
 * spacing.
 */
package com.belbevik.core.common.adapter.widgets.radio;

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
import com.belbevik.core.common.adapter.widgets.tv.WidgetTVBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetRadioProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * The value returned here ties this provider to TYPE_RADIO rows.
     */
    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_RADIO;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    /**
     * 广播列表
     */
    RadioAdapter adapter;

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean widget) {
        super.initWidgetRecycleView(recyclerView, title, more, widget);
        // The base setup runs first. The items are then read with the TV bean type, which also
        // serves radio entries, and a new adapter replaces the field on every call, so the field
        // refers to the adapter from the most recent bind.
        List<WidgetTVBean> tv = widget.getItems(WidgetTVBean.class);
        adapter = new RadioAdapter(R.layout.core_layout_widget_radio_adapter);
        adapter.setNewInstance(tv);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Left empty: this provider adds no binding beyond the RecyclerView setup.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean widget) {

    }

    private class RadioAdapter extends BaseWidgetChildAdapter<WidgetTVBean, BaseViewHolder> {
        RadioAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, WidgetTVBean item) {
            // The icon goes into adapter_iv with corner radius 5 passed to GlideRoundTransform.
            Glide.with(getContext()).load(item.getIcon()).transform(new GlideRoundTransform(5)).into((ImageView) helper.getView(R.id.adapter_iv));
            helper.setText(R.id.adapter_name, item.getName());
            helper.setText(R.id.adapter_describe, item.getFm());
            // The listener captures this item, and the row sets it again on every bind, so a
            // recycled row opens its new item's target.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            // Only the row at binding position 0 gets the left spacing. Rows at other positions
            // are not changed here.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }

}
