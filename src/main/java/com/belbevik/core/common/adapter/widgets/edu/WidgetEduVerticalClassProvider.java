/*
 * Renders an education widget as a two-column grid of course cards that does not scroll on its
 * own. All binding happens in initWidgetRecycleView, after the base setup: it reads the items as
 * EduClassBean and picks a background colour. It then attaches a grid layout and an adapter whose
 * convert binds the image, title, speaker, lesson count and a click that opens the item's target.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 小部件（课程-纵向布局-两列）
 */
public class WidgetEduVerticalClassProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder viewHolder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView widgetRecycleView, TextView widgetMore, TextView widgetName, CommonListBean item) {
        // The base setup runs first, so the background, layout manager and adapter set below are
        // applied after it.
        super.initWidgetRecycleView(widgetRecycleView, widgetMore, widgetName, item);
        List<EduClassBean> list = item.getItems(EduClassBean.class);
        // A null, empty or malformed bg_color falls back to the shared list background.
        if (item.getBg_color() != null) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", for example
                // "#F5F5F5".
                widgetRecycleView.setBackgroundColor(Color.parseColor(item.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                widgetRecycleView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }
        } else {
            widgetRecycleView.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }
        // Vertical scrolling is turned off so the grid lays out every row and the outer list does
        // the scrolling; with two spans, five items give three rows and the last row is half
        // filled.
        widgetRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list goes to the adapter as returned by getItems; the adapter constructor accepts
        // null.
        widgetRecycleView.setAdapter(new VerticalAdapter(R.layout.core_layout_widget_class_vertical, list));
    }

    @Override
    public int getItemViewType() {
        // The shared list uses this view type to route items of this kind to this provider.
        return CommonNewsType.TYPE_EDU_VERTICAL;
    }

    private class VerticalAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        public VerticalAdapter(int layoutResId, @Nullable List<EduClassBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, EduClassBean item) {
            // A new corner transform is built and configured for each bound card before Glide
            // applies it.
            CornerTransform transform = new CornerTransform(getContext(), Color.WHITE, 10.0F);
            transform.setExceptCorner(false, false, true, true);
            // The placeholder drawable shows until the image loads, and stays if the load fails.
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(transform)
                    .into((ImageView) helper.getView(R.id.edu_class_vertical_iv));
            helper.setText(R.id.edu_class_vertical_title, item.getTitle());
            // Each label is a fixed prefix joined with the value; a null speaker or count would
            // print as "null".
            helper.setText(R.id.edu_class_vertical_user, "主讲人：" + item.getSpeaker());
            helper.setText(R.id.edu_class_vertical_time, "课时总数：" + item.getCount());
            // The listener is set again on every bind, so a recycled card opens the target of the
            // item it now shows.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }
}
