/*
 * Binds each schedule date to a weekday label and a day label whose style follows the sign of
 * isSelected. Zero gives blue bold text, a negative value gives light grey and a positive value
 * gives dark grey, both of the last two in normal weight.
 */
package com.belbevik.component_tv.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ProgranDateEntity;

/**
 * 依据接口返回的节目单日期模型，设置日期样式
 */
public class ProgranDateAdapter extends BaseQuickAdapter<ProgranDateEntity, BaseViewHolder> {

    public ProgranDateAdapter() {
        super(R.layout.item_program_date);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgranDateEntity item) {

        TextView labelWeek = helper.getView(R.id.txt_weekday);
        TextView labelDay = helper.getView(R.id.txt_day);
        helper.setText(R.id.txt_weekday, item.getWeekday());
        // Concatenating an empty string passes the day to setText as text rather than as a number.
        helper.setText(R.id.txt_day, item.getDay() + "");

        // isSelected returns an int, not a boolean. The three sign tests cover every value, so
        // each bind resets both the color and the typeface of both labels, and the method may be
        // called up to three times per bind.
        if (item.isSelected() == 0) {
            //选中状态
            helper.setTextColorRes(R.id.txt_weekday, R.color.radio_blue);
            helper.setTextColorRes(R.id.txt_day, R.color.radio_blue);
            labelWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            labelDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (item.isSelected() < 0) {
            helper.setTextColorRes(R.id.txt_weekday, R.color.black_999);
            helper.setTextColorRes(R.id.txt_day, R.color.black_999);
            labelWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            labelDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (item.isSelected() > 0) {
            helper.setTextColorRes(R.id.txt_weekday, R.color.black_333);
            helper.setTextColorRes(R.id.txt_day, R.color.black_333);
            labelWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            labelDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
