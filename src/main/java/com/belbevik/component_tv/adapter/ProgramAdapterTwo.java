/*
 * Lists programs as one title line of start time and name, styled by isplay. A value of 0 gives
 * dark grey and 2 gives lighter grey, both in normal weight with the playing image hidden. A value
 * of 1 gives a blue bold title with the playing image loaded through Glide and shown.
 */
package com.belbevik.component_tv.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ProgramEntity;

public class ProgramAdapterTwo extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapterTwo() {
        super(R.layout.item_program_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramEntity.BodyEntity program) {

        TextView labelText = helper.getView(R.id.txt_title);
        // Three spaces separate time and name, so a row reads for example "08:00   News".
        helper.setText(R.id.txt_title, program.getStart_time()+"   "+program.getName());
        ImageView loadGif = helper.getView(R.id.iv_loading);
        // Each case sets color, image visibility and typeface, so a row recycled from a playing
        // program is fully reset; values outside 0 to 2 change none of these.
        int isplay = program.getIsplay();
        switch (isplay) {
            case 0:
                helper.setTextColorRes(R.id.txt_title, R.color.black_333);
                loadGif.setVisibility(View.GONE);
                labelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                //播放中
                helper.setTextColorRes(R.id.txt_title, R.color.radio_blue);
                loadGif.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                  .load(R.drawable.playing)
                  .into(loadGif);
                labelText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                helper.setTextColorRes(R.id.txt_title, R.color.black_999);
                loadGif.setVisibility(View.GONE);
                labelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }
}
