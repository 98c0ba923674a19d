/*
 * Renders a horizontal row of education course cards from EduClassBean items. Each card shows a
 * cover image, a title, the speaker, the lesson count and a tap that passes the bean's opentype
 * and param to AtyIntent.to. initWidgetRecycleView reads the items and calls
 * setRecycleScrollByList(false). It then sets the background from bg_color with a fallback and
 * hands the items to a ClassProjectAdapter along with their count as text. The adapter uses that
 * count to size each cover, so a single course gets a larger image than a list of several, and
 * only the first card gets setLeftSpace.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetEduHorizontalClassProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Replaced by a new adapter on each initWidgetRecycleView call.
     */
    ClassProjectAdapter classProjectAdapter;

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView mRecycler, TextView titleMore, TextView titleMoreIcon, CommonListBean bean) {
        super.initWidgetRecycleView(mRecycler,titleMore,titleMoreIcon, bean);

        List<EduClassBean> items = bean.getItems(EduClassBean.class);
        setRecycleScrollByList(false);
        if(bean.getBg_color() != null){
            // Color.parseColor throws IllegalArgumentException for an unknown format and
            // StringIndexOutOfBoundsException for an empty string; both cases fall back to the
            // colorRecycleBack resource, as a null bg_color does.
            try {
                mRecycler.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
            }
        }else {
            mRecycler.setBackgroundColor(context.getResources().getColor(R.color.colorRecycleBack));
        }

        // The count goes in as text, so one item becomes "1", which is the only value convert
        // treats as the single-course case.
        classProjectAdapter = new ClassProjectAdapter(R.layout.core_layout_widget_class_project,""+items.size());
        mRecycler.setAdapter(classProjectAdapter);
        classProjectAdapter.setNewInstance(items);
    }

    private class ClassProjectAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        private final String mSize;

        ClassProjectAdapter(int layoutId,String size) {
            super(layoutId);

            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean bean) {
            MMKV defaultMMKV = MMKV.defaultMMKV();
            int fontMode = defaultMMKV.decodeInt("fontModel", 18);

            int fontWidth = AutoSizeUtils.dp2px(getContext(), (fontMode + 4));

            // One course gets a 250x95dp cover; any other count, for example 4, gives each cover
            // 138x67dp, both converted to pixels with dp2px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(),mSize.equals("1") ? 250.0f : 138.0f), AutoSizeUtils.dp2px(getContext(),mSize.equals("1") ? 95.0f : 67.0f));
            holder.getView(R.id.edu_class_iv).setLayoutParams(lp);

            CornerTransform transformation = new CornerTransform(getContext(),Color.WHITE, 10.0f);
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false,false,true,true);
            // The loading drawable shows until the cover arrives, and the corner transform is
            // applied to the loaded image before it is set on the view.
            Glide.with(getContext())
                    .load(bean.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(transformation)
                    .into((ImageView) holder.getView(R.id.edu_class_iv));

            String title = bean.getTitle();
            holder.setText(R.id.edu_class_title,title);
            holder.setText(R.id.edu_class_user,"主讲人："+bean.getSpeaker());
            holder.setText(R.id.edu_class_time,"课时总数："+bean.getCount());
            // The whole card, not just the image or title, is the tap target.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.to(bean.getOpentype(),bean.getParam());
                }
            });

            // Only the card at binding position 0 gets setLeftSpace, so it is applied once, at the
            // start of the row.
            if(holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_CLASS;
    }
}
