/*
 * Shows a widget's items as a two-column grid, each cell a circular avatar with a name that opens
 * the item's target when tapped. initWidgetRecycleView does the setup after the base class has
 * run: it reads the widget's items as WidgetReporterBean objects, builds a fresh PoliticsAdapter,
 * styles the RecyclerView and attaches a 2-span GridLayoutManager. The inner adapter's convert
 * then binds each cell and relies on that span count to decide which cells hide their divider.
 * initWidget does nothing, and getItemViewType ties the provider to TYPE_WIDGET_SUBS_THREE.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetPoliticsProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    /**
     * Reassigned on every initWidgetRecycleView call, so it only ever points at the adapter built
     * for the most recently set-up widget.
     */
    PoliticsAdapter adapter;
    @Override
    protected void initWidgetRecycleView(RecyclerView recycleview, TextView titleView, final TextView subtitleView, CommonListBean widget) {
        // The base setup runs first, and the background, padding, layout manager and adapter below
        // are applied after it.
        super.initWidgetRecycleView(recycleview, titleView, subtitleView, widget);

        // The widget's items are read as WidgetReporterBean through getItems, and that list
        // becomes the adapter's data.
        List<WidgetReporterBean> list = widget.getItems(WidgetReporterBean.class);
        adapter = new PoliticsAdapter(R.layout.core_layout_widget_politics_adapter);
        adapter.setNewInstance(list);

        recycleview.setBackgroundColor(Color.WHITE);
        // Only vertical padding is set; dp2px turns 5dp into pixels for the current screen
        // density, e.g. 15px at density 3.0.
        recycleview.setPadding(0, ConvertUtils.dp2px(5), 0,ConvertUtils.dp2px(5));
        // Two spans put even positions in the left column and odd positions in the right, which is
        // the split the divider check in convert depends on.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleview.setAdapter(adapter);
    }
    private class PoliticsAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

        PoliticsAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WidgetReporterBean item) {
            Glide.with(getContext())
                    .load(item.getIcon())
                    .transform(new GlideCircleTransform())
                    .into((ImageView) helper.getView(R.id.img_thumb));

            helper.setText(R.id.tv_name, item.getTitle());

            // the right-hand column hides its divider line
            if(helper.getLayoutPosition() % 2 == 1){
                helper.getView(R.id.line).setVisibility(View.INVISIBLE);
            }else{
                // Resetting to VISIBLE matters because holders are recycled: a holder last bound
                // at position 3 would otherwise keep its hidden line when reused at position 4.
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind, so a tap routes with the opentype
            // and param of the item currently shown in that cell.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }

    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_THREE;
    }
}
