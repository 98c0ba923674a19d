/*
 * Renders a leader widget as a list of icon-and-name rows. convert records the widget's style.
 * initWidgetRecycleView fills a new LeaderAdapter with the widget's WidgetLeaderBean items. Each
 * child row loads its icon in the chosen shape and opens its target when tapped. The style field
 * is shared between the provider and its inner adapter, which reads it each time a row binds, so
 * rows follow the style of the last widget passed to convert.
 */
package com.belbevik.core.common.adapter.widgets.leader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetLeaderProvider extends BaseWidgetProvider<CommonListBean> {
    private LeaderAdapter adapter;
    /**
     * Set from the widget in convert. "square" gives rounded-square icons; anything else, null
     * included, gives circular icons.
     */
    private String style;

    @Override
    public int getItemViewType() {
        // Key the multi-type adapter uses to send widgets of this type to this provider.
        return CommonNewsType.TYPE_WIDGET_COMMON_THREE;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommonListBean widgetBean) {
        // Called ahead of super.convert, so the flag is already set while the base class binds the
        // widget.
        setRecycleScrollByList(false);
        super.convert(helper, widgetBean);
        style = widgetBean.getStyle();
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rv, TextView txtTitle, TextView txtMore, CommonListBean widgetBean) {
        super.initWidgetRecycleView(rv, txtTitle, txtMore, widgetBean);
        // A fresh adapter is built on every bind, so no child state carries over from a previously
        // bound widget.
        List<WidgetLeaderBean> lists = widgetBean.getItems(WidgetLeaderBean.class);
        rv.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        adapter = new LeaderAdapter(R.layout.core_layout_widget_leader_adapter);
        adapter.setNewInstance(lists);
        rv.setAdapter(adapter);
    }


    private class LeaderAdapter extends BaseWidgetChildAdapter<WidgetLeaderBean, BaseViewHolder> {

        LeaderAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetLeaderBean item) {
            // The first row gets no padding and every later row gets 20 px on each side. For
            // example, position 0 gets 0 and position 3 gets 20.
            int padding = helper.getAbsoluteAdapterPosition() == 0 ? 0 : 20;
            helper.getView(R.id.adapter_iv).setPadding(padding, padding, padding, padding);
            // "square".equals is null-safe, so a missing style falls to the circular branch.
            // Square icons are centre-cropped, then rounded with a 10 px corner radius. In both
            // branches a failed load shows placeholder_account.
            if ("square".equals(style)) {
                Glide.with(getContext())
                        .load(item.getIcon())
                        .error(R.drawable.placeholder_account)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into((ImageView) helper.getView(R.id.adapter_iv));
            } else {
                Glide.with(getContext())
                        .load(item.getIcon())
                        .error(R.drawable.placeholder_account)
                        .transform(new CenterCrop(), new CircleCrop())
                        .into((ImageView) helper.getView(R.id.adapter_iv));
            }
            helper.setText(R.id.adapter_name, item.getTitle());
            // The double-click guard drops repeated taps; each accepted tap hands the row's open
            // type and param to AtyIntent.to.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            // Only the row at binding position 0 gets the extra left space.
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }
}
