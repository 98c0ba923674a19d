/*
 * Draws one category row, with the bean's selection flag driving three styles: the accent line,
 * the row background and the title color. The adapter keeps no selection state of its own. The
 * activity flips the flags on the beans and asks for a redraw, and each row is then restyled from
 * its bean.
 */
package com.belbevik.component_common.discuss.education;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_common.R;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;

public class EducationTitleAdapter extends BaseQuickAdapter<WidgetEduBean, BaseViewHolder> {


    public EducationTitleAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, WidgetEduBean dateBean) {
        // Selected rows show a line in the primary color; unselected rows paint it white.
        baseViewHolder.setBackgroundColor(R.id.add_line, dateBean.isSelect() ?  ContextCompat.getColor(getContext(), R.color.primary):Color.WHITE);
        // Unselected rows are transparent, so they let the parent background show through.
        baseViewHolder.setBackgroundColor(R.id.parent, dateBean.isSelect()  ? Color.WHITE : Color.TRANSPARENT);
        // The title uses the primary color when selected and dark gray otherwise.
        baseViewHolder.setTextColor(R.id.add_title, ContextCompat.getColor(getContext(), dateBean.isSelect()  ? R.color.primary : R.color.black_333));
        baseViewHolder.setText(R.id.add_title, dateBean.getName());
    }
}
