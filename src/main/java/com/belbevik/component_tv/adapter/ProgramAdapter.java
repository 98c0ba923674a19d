/*
 * Lists programs with a name and a status column. For isplay 0 or 2 it shows the start time in
 * black and the title in the themed title color; for 1 it shows "播放中" with both texts in a fixed
 * blue.
 */
package com.belbevik.component_tv.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.core.util.ThemeUtil;

public class ProgramAdapter extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapter() {
        super(R.layout.item_program);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramEntity.BodyEntity program) {
        helper.setText(R.id.txt_title, program.getName());

        int isplay = program.getIsplay();

        // Any other isplay value matches no case, so a recycled row keeps the text and colors from
        // its earlier binding.
        switch (isplay) {
            case 0:
            case 2:
                helper.setText(R.id.txt_time, program.getStart_time());
                helper.setTextColorRes(R.id.txt_time, R.color.black);
                helper.setTextColor(R.id.txt_title, ThemeUtil.getCommonTitleColor(getContext()));
                break;
            case 1: //播放中
                helper.setText(R.id.txt_time, "播放中");
                helper.setTextColor(R.id.txt_title, Color.parseColor("#32A4DF"));
                helper.setTextColor(R.id.txt_time, Color.parseColor("#32A4DF"));
                break;
        }
    }
}
