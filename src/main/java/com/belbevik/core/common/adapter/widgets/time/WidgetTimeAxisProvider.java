/*
 * Builds the timeline widget from a TimelineBean. It loads the banner poster, sizes and loads the
 * headline icon, shows or hides a "more" link, and fills an inner list with up to five news rows
 * through TimeNewsAdapter. The bean's colour index and colour go to that adapter so its first row
 * is highlighted. Taps on rows or on "more" are routed through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;

import java.util.List;

/**
 * 功能描述：时光轴模块
 */
public class WidgetTimeAxisProvider extends BaseWidgetProvider<TimelineBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_time_axis;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, TimelineBean item) {
        // The banner and headline are skipped when null, leaving those views untouched.
        if (null != item.getBanner()) {
            Glide.with(getContext())
                    .load(item.getBanner().getImg())
                    .transform(new CenterCrop())
                    .into((ImageView) helper.getView(R.id.img_poster));
        }

        if (null != item.getHeadline()) {
            TimelineBean.HeadLine headLine = item.getHeadline();

            ImageView icon = helper.getView(R.id.img_icon);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            // The constraint ratio comes from the headline's width and height, so the icon keeps
            // its source shape; a width of 120 and a height of 40 give "120:40".
            layoutParams.dimensionRatio = headLine.getWidth() + ":" + headLine.getHeight();
            icon.setLayoutParams(layoutParams);

            Glide.with(getContext()).load(headLine.getIcon()).into(icon);

            helper.setText(R.id.txt_title,headLine.getTitle());
        }

        // The "more" view is hidden for an empty value. The branch below sets the same visibility,
        // and it sets the text and click handler only when a value exists.
        helper.setGone(R.id.txt_more, TextUtils.isEmpty(item.getMore()));
        if (TextUtils.isEmpty(item.getMore())){
            helper.setGone(R.id.txt_more,true);
        }else {
            helper.setGone(R.id.txt_more,false);
            helper.setText(R.id.txt_more,item.getMore());
            // The click uses the widget bean's own open type and parameter, not those of any news
            // row.
            helper.getView(R.id.txt_more).setOnClickListener(v -> AtyIntent.to(item.getOpentype(), item.getParam()));
        }

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        // A new layout manager and a new adapter are created on each bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<NewsBean> data = item.getItems(NewsBean.class);
        // At most five rows are shown, so a list of 8 becomes its first 5 through subList, which
        // is a view over the original list. Null or shorter lists pass through unchanged.
        if (null != data && data.size() > 5) {//最大条数为5条
            data = data.subList(0, 5);
        }

        TimeNewsAdapter adapter = new TimeNewsAdapter();
        adapter.setColorIndex(item.getColor_index(),item.getColor());
        adapter.setNewInstance(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped row's NewsBean is looked up by position and passed to
                // AtyIntent.jumpTo.
                AtyIntent.jumpTo((NewsBean) adapter.getItem(position));
            }
        });
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE;
    }
}
