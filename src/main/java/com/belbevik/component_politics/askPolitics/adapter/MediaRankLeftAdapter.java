/*
 * Shows category names as a single-choice list of radio buttons and reports which one was tapped.
 * The adapter keeps the checked index in one field. A tap stores the tapped row's index, passes it
 * to the textClick callback, and rebinds every row so that only the row at that index stays
 * checked.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.bean.MediaRankLeftBean;
import com.belbevik.core.util.NoDoubleClickListener;

public class MediaRankLeftAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaRankLeftBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private textClick mtextClick;

    /**
     * Index of the checked row. Starting at 0 means the first row shows as checked before any tap.
     */
    private int position=0;

    public MediaRankLeftAdapter(int layoutResId, textClick mtextClick) {
        super(layoutResId);
        this.mtextClick = mtextClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaRankLeftBean cateBean) {
        holder.setText(R.id.media_rank_leftitem_text,cateBean.getName());
        RadioButton media_rank_leftitem_text=holder.getView(R.id.media_rank_leftitem_text);

        // The listener is attached on every bind because row views are reused for other items, and
        // it must capture the bean currently shown.
        media_rank_leftitem_text.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                position = getItemPosition(cateBean);

                mtextClick.textClick(position);
                notifyDataSetChanged();
            }
        });

        // This is recomputed on each bind. For example, after row 2 is tapped, rebinding row 0
        // compares 0 with 2 and unchecks it.
        if (position == getItemPosition(cateBean)) {
            media_rank_leftitem_text.setChecked(true);
        } else {
            media_rank_leftitem_text.setChecked(false);
        }

    }

    //自定义接口，回传点击位置
    public interface textClick {
        void textClick(int position);
    }
}
