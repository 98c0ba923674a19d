/*
 * Shows department categories as a single-choice list of radio buttons and reports the tapped
 * index through textClick. The checked row is tracked in one position field. A tap updates that
 * field, calls back with it, and forces a full rebind so every row recomputes whether it is the
 * checked one.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsClassAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PoliticsDepartCateBean, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private textClick mtextClick;

    /**
     * Index of the checked category. Its initial value of 0 marks the first category as selected
     * until the user taps another.
     */
    private int position=0;


    public PoliticsClassAdapter(int layoutResId, textClick mtextClick) {
        super(layoutResId);
        this.mtextClick = mtextClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, PoliticsDepartCateBean cateBean) {
        holder.setText(R.id.politics_depart_class_text,cateBean.getName());
        RadioButton politics_depart_class_text=holder.getView(R.id.politics_depart_class_text);

        // The listener is re-created per bind so that it reads this row's bean. getItemPosition
        // looks up the bean's index in the current data list.
        politics_depart_class_text.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                position = getItemPosition(cateBean);

                mtextClick.textClick(position);
                notifyDataSetChanged();
            }
        });

        // Each bind compares its own index with the stored one. For example, if position is 3,
        // only the row at index 3 stays checked and all others are unchecked.
        if (position == getItemPosition(cateBean)) {
            politics_depart_class_text.setChecked(true);
        } else {
            politics_depart_class_text.setChecked(false);
        }

    }

    //自定义接口，回传点击位置
    public interface textClick {
        void textClick(int position);
    }
}
