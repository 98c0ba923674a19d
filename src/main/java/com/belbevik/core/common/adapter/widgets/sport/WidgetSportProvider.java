/*
 * Shows a widget's items as a two-column grid of round icons with names. The base class's
 * initWidgetRecycleView hook supplies the RecyclerView. This class reads the items as
 * WidgetReporterBean, stores the widget's color in a field and hands the list to the inner
 * ReproterAdapter. That adapter reads the shared color for each row, loads the icon with Glide and
 * opens the item's target through AtyIntent when the row is tapped.
 */
package com.belbevik.core.common.adapter.widgets.sport;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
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

public class WidgetSportProvider extends BaseWidgetProvider<CommonListBean> {

    int screenWidth ;

    @Override
    public int getItemViewType() {
        // Identifies which list items this provider binds.
        return CommonNewsType.TYPE_WIDGET_COMMON_TWO;
    }

    @Override
    protected void initWidget(BaseViewHolder base, CommonListBean widgetBean) {

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CommonListBean widgetBean) {
        super.convert(baseViewHolder, widgetBean);
    }

    ReproterAdapter adapter;

    /**
     * Text color string for the whole widget, read by every row the inner adapter binds; null or
     * empty leaves the layout's default color.
     */
    String color;
    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView tvName, TextView tvMore, CommonListBean widgetBean) {

        // Runs the base setup first, so the layout manager, padding and adapter set below take
        // effect over anything the base call configured.
        super.initWidgetRecycleView(recyclerView, tvName, tvMore, widgetBean);

        List<WidgetReporterBean> data = widgetBean.getItems(WidgetReporterBean.class);

        // Assigned before setAdapter so rows bound afterwards see this widget's value; each bind
        // overwrites it.
        color = widgetBean.getColor();
        screenWidth = ScreenUtils.getScreenWidth();
        // With two columns, positions 0, 2, 4 sit on the left and 1, 3, 5 on the right, which the
        // divider logic in convert relies on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setPadding(0,0,0,0);
        adapter = new ReproterAdapter(R.layout.core_layout_widget_sport_adapter);
        // setNewInstance makes this list the adapter's data set.
        adapter.setNewInstance(data);
        recyclerView.setAdapter(adapter);
    }

    private class ReproterAdapter extends BaseQuickAdapter<WidgetReporterBean, BaseViewHolder> {

        ReproterAdapter( int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            Glide.with(getContext()).load(item.getIcon()).transform(new GlideCircleTransform()).into((ImageView) holder.getView(R.id.img_thumb));
            holder.setText(R.id.tv_name, item.getTitle());

            // An empty string is skipped here, but Color.parseColor throws
            // IllegalArgumentException for a value it can't parse.
            if(!TextUtils.isEmpty(color)){
                holder.setTextColor(R.id.tv_name, Color.parseColor(color));
            }

            // Odd layout positions are right-column cells, so their divider is hidden. For
            // example, position 3 gives 3 % 2 == 1, so INVISIBLE; position 2 gives VISIBLE. Both
            // branches are needed because a recycled holder keeps its last visibility.
            if(holder.getLayoutPosition()%2==1){
                holder.getView(R.id.line).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }

            // The listener captures this row's item and is replaced on each rebind;
            // NoDoubleClickListener filters rapid repeat taps.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });

        }

    }

}
