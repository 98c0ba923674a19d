/*
 * Binds each broadcast date to a row showing its weekday and day number, with the underline view
 * shown only on the selected date.
 */
package com.belbevik.component_tv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.BroadcastDateEntity;

public class BroadcastDateAdapter extends BaseQuickAdapter<BroadcastDateEntity, BaseViewHolder> {

    public BroadcastDateAdapter() {
        super(R.layout.item_date);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadcastDateEntity date) {

        helper.setText(R.id.txt_weekday, date.getWeekday());
        // Concatenating an empty string passes the day to setText as text rather than as a number.
        helper.setText(R.id.txt_day, date.getDay() + "");
        helper.setGone(R.id.line, !date.isSelected());
    }
}
