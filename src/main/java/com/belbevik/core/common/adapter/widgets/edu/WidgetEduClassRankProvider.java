/*
 * Renders an education class-ranking widget from the EduClassBean items of a CommonListBean.
 * initWidgetRecycleView sets the list background from bg_color, or from the colorRecycleBack
 * resource when it is null. It then hands the items to a ClassRankAdapter together with their
 * count as text. Each card gets a title, a fixed more label whose tap passes the bean's opentype
 * and param to AtyIntent.to, and a nested vertical RecyclerView with its own ClassRankItemAdapter.
 * The count lets every card pick its width: full width when the widget holds a single item, a
 * fixed 250dp otherwise.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetEduClassRankProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Holds the adapter built by the latest initWidgetRecycleView call; each call replaces it with
     * a new one.
     */
    ClassRankAdapter classRankAdapter;

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<EduClassBean> items = bean.getItems(EduClassBean.class);
        // A null bg_color skips parsing and goes straight to the colorRecycleBack resource.
        if(bean.getBg_color() != null){
            mRecycler.setBackgroundColor(Color.parseColor(bean.getBg_color()));
        }else {
            mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }

        // The count is turned into text here and compared as text in convert: three items give "3"
        // and 250dp cards, one item gives "1" and a full-width card.
        classRankAdapter = new ClassRankAdapter(R.layout.core_layout_widget_class_rank,""+items.size());
        mRecycler.setAdapter(classRankAdapter);
        classRankAdapter.setNewInstance(items);
    }

    private class ClassRankAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        private final String mSize;

        ClassRankAdapter(int layoutId,String size) {
            super(layoutId);

            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {
            // The width depends only on how many items the widget has, not on this card's
            // position, and the height always wraps the content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize.equals("1") ? ViewGroup.LayoutParams.MATCH_PARENT : AutoSizeUtils.dp2px(getContext(), 250.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.getView(R.id.class_rank_layout).setLayoutParams(lp);

            String title = bean.getTitle();
            holder.setText(R.id.class_rank_head_title,title);
            holder.setText(R.id.class_rank_head_more,"更多");
            // Only the more label carries the tap, and its target comes from this card's own
            // opentype and param.
            holder.getView(R.id.class_rank_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(bean.getOpentype(),bean.getParam());
                }
            });

            RecyclerView mRecycler = holder.getView(R.id.class_rank_recyclerview);
            // A new layout manager and item adapter are set on every bind, so a recycled card
            // never keeps the nested list setup of the card it showed before.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            ClassRankItemAdapter classItemAdapter = new ClassRankItemAdapter(R.layout.core_layout_widget_edu_classrankitem);
            mRecycler.setAdapter(classItemAdapter);
        }
    }

    private class ClassRankItemAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        public ClassRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {

        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_CLASS_RANK;
    }
}
