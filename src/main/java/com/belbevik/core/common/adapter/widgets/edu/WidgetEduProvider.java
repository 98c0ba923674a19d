/*
 * Renders a three-column grid of education entries from WidgetEduBean items, each showing a logo
 * and a name. Tapping an entry passes the bean's opentype and param to AtyIntent.to.
 * initWidgetRecycleView sets a white background, fills an EducationItemAdapter and installs a
 * GridLayoutManager before attaching the adapter. The adapter ignores binds that carry payloads,
 * so only full binds redraw a cell.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetEduProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Replaced with a new adapter each time initWidgetRecycleView runs.
     */
    EducationItemAdapter adapter;

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<WidgetEduBean> items = bean.getItems(WidgetEduBean.class);

        adapter = new EducationItemAdapter(R.layout.core_layout_common_edu_item);
        // The background here is always white; this method does not read bg_color.
        mRecycler.setBackgroundColor(Color.WHITE);
        adapter.setNewInstance(items);
        // Three columns.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    class EducationItemAdapter extends BaseWidgetChildAdapter<WidgetEduBean, BaseViewHolder> {
        public EducationItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A bind with a non-empty payload list, such as one from notifyItemChanged(position,
            // payload), returns without touching the cell, so the logo is not reloaded; only full
            // binds are passed on to the base adapter.
            if (payloads == null || payloads.size() <= 0) {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetEduBean data) {
            ImageView addIv = helper.getView(R.id.add_iv);
           // The logo falls back to the avatar drawable if loading fails and is drawn through
           // GlideRoundTransform(3).
           if(BaseApp.isSd) {
                Glide.with(getContext())
                        .load(data.getLogo())
                        .error(R.drawable.avatar)
                        .transform(new GlideRoundTransform(3))
                        .into(addIv);
            }else {
               Glide.with(getContext())
                       .load(data.getLogo())
                       .error(R.drawable.avatar)
                       .transform(new GlideRoundTransform(3))
                       .into(addIv);
            }
            helper.setText(R.id.add_title, data.getName());

            // The whole cell is the tap target.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(data.getOpentype(),data.getParam());
                }
            });
        }

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU;
    }
}
