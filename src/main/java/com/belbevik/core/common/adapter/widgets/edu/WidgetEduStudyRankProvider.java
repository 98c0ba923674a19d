/*
 * Renders a study-ranking widget in which EduClassBean items become cards. Each card has a title,
 * a more label whose tap passes the bean's opentype and param to AtyIntent.to, and a nested
 * vertical list of ranked rows. initWidgetRecycleView sets the background from bg_color with a
 * fallback and passes the item count as text to StudyRankAdapter. That adapter uses the count to
 * size the cards: full width for a single card, 250dp each otherwise. Inside a card,
 * StudyRankItemAdapter gives the first three rows their own drawables and the later rows their
 * 1-based rank number.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetEduStudyRankProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<EduClassBean> items = bean.getItems(EduClassBean.class);
        // A null, empty or malformed bg_color uses the default color.
        if(bean.getBg_color() != null){
            try {
                mRecycler.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }
        }else {
            mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }

        // With two items the adapter gets "2", so each card is 250dp wide; with one item it gets
        // "1" and the card fills the width.
        StudyRankAdapter studyItemAdapter = new StudyRankAdapter(R.layout.core_layout_widget_study_rank,""+items.size());
        mRecycler.setAdapter(studyItemAdapter);
        studyItemAdapter.setNewInstance(items);
    }

    private class StudyRankAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        private final String mSize;

        StudyRankAdapter(int layoutId,String size) {
            super(layoutId);

            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {
            // The comparison is on text, so only an exact "1" gives MATCH_PARENT; the height
            // always wraps the content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize.equals("1") ? ViewGroup.LayoutParams.MATCH_PARENT : AutoSizeUtils.dp2px(getContext(), 250.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.getView(R.id.study_rank_layout).setLayoutParams(lp);

            String title = bean.getTitle();
            holder.setText(R.id.study_rank_head_title,title);
            holder.setText(R.id.study_rank_head_more,"更多");
            // The more label, not the whole card, carries the tap.
            holder.getView(R.id.study_rank_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(bean.getOpentype(),bean.getParam());
                }
            });

            RecyclerView mRecycler = holder.getView(R.id.study_rank_recyclerview);
            // The layout manager and item adapter are created anew on each bind, so a recycled
            // card does not reuse the nested setup of its previous card.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            StudyRankItemAdapter classItemAdapter = new StudyRankItemAdapter(R.layout.core_layout_widget_edu_studyrankitem);
            mRecycler.setAdapter(classItemAdapter);
        }
    }

    private class StudyRankItemAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        public StudyRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {
            // getAbsoluteAdapterPosition gives the row's position in the whole nested list, and
            // the rank shown is taken from it.
            int position = holder.getAbsoluteAdapterPosition();

            ImageView rankIcon = holder.getView(R.id.study_rankitem_icon);
            TextView rankNumber = holder.getView(R.id.study_rankitem_number);

            // Each case sets both views' visibility because holders are recycled: a holder that
            // showed the first-place icon may later show row 7 and must hide the icon and show the
            // number. Positions 0, 1 and 2 load study_rank_first, study_rank_second and
            // study_rank_third into the icon, and every later position shows the number.
            switch (position){
                case 0:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);

                    Glide.with(getContext()).load(R.drawable.study_rank_first).into(rankIcon);
                    break;
                case 1:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);

                    Glide.with(getContext()).load(R.drawable.study_rank_second).into(rankIcon);
                    break;
                case 2:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);

                    Glide.with(getContext()).load(R.drawable.study_rank_third).into(rankIcon);

                    break;
                default:
                    rankIcon.setVisibility(View.GONE);
                    // The number takes over from position 3, which displays "4"; position 5
                    // displays "6".
                    rankNumber.setVisibility(View.VISIBLE);
                    // ranks are 1-based while adapter positions start at 0
                    rankNumber.setText((position + 1)+"");
                    break;
            }

            holder.setText(R.id.study_rankitem_name,"姓名");
            holder.setText(R.id.study_rankitem_time,"807.50");
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_STUDY;
    }
}
