/*
 * Renders a list of education leader entries from EduLeaderBean items, each with a round portrait,
 * a name, a description and an optional level tag. Tapping an entry passes the bean's opentype and
 * param to AtyIntent.to. initWidgetRecycleView reads the items and calls
 * setRecycleScrollByList(false). It sets the background from bg_color or the default color, then
 * fills an EduLeaderAdapter before attaching it.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetEduLeaderProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<EduLeaderBean> items = bean.getItems(EduLeaderBean.class);
        setRecycleScrollByList(false);
        // A null bg_color skips parsing and goes straight to colorRecycleBack.
        if(bean.getBg_color() != null){
            // A bg_color that cannot be parsed (empty or malformed) uses the default color too.
            try {
                mRecycler.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }
        }else {
            mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }

        EduLeaderAdapter adapter = new EduLeaderAdapter(R.layout.core_layout_widget_edu_leader);
        // The items are set before the adapter is attached, so the list already has its data when
        // it first lays out.
        adapter.setNewInstance(items);
        mRecycler.setAdapter(adapter);
    }

    private class EduLeaderAdapter extends BaseWidgetChildAdapter<EduLeaderBean, BaseViewHolder> {
        public EduLeaderAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduLeaderBean bean) {
            TextView tag = holder.getView(R.id.edu_leader_tag);
            String level = bean.getLevel();
            // Both branches set visibility because holders are recycled: a row without a level
            // must hide a tag left visible by an earlier row. INVISIBLE keeps the tag's space, so
            // the row keeps the same shape either way.
            if(!TextUtils.isEmpty(level)){
                tag.setVisibility(View.VISIBLE);
                tag.setText(level);
            }else {
                tag.setVisibility(View.INVISIBLE);
            }

            // The portrait is center-cropped and then cut to a circle; no placeholder or error
            // drawable is given for this load.
            Glide.with(getContext()).load(bean.getImage()).transform(new CenterCrop(),new CircleCrop()).into((ImageView) holder.getView(R.id.edu_leader_icon));
            holder.setText(R.id.edu_leader_name,bean.getTitle());
            holder.setText(R.id.edu_leader_message,bean.getDesc());

            // Taps anywhere on the row open the target from this row's bean.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(bean.getOpentype(),bean.getParam());
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_LEADER;
    }
}
