/*
 * Binds one row of paired topic chips: each JournaFireBean carries an A and a B text, and the row
 * sizes, colours, fills and wires its two TextViews from them. When both sides have text, they
 * share the width by text length. The colour pair follows the row's layout position, and each
 * chip's click passes that side's open type and parameter to AtyIntent.to. A row whose A and B are
 * both empty is not bound here at all.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaFireBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class JournaTopAdapter extends BaseQuickAdapter<JournaFireBean, BaseViewHolder> {

    /**
     * Kept from the constructor and used only for the colour lookups; the weights and margins come
     * from the bean alone.
     */
    private Context mContext;

    public JournaTopAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JournaFireBean item) {

        final TextView talkA = helper.getView(R.id.heated_talk_a);
        final TextView talkB = helper.getView(R.id.heated_talk_b);
        // TextUtils.isEmpty treats null and "" alike, so a missing side counts as empty in every
        // check in this method.
        if(!TextUtils.isEmpty(item.getHeatedTalkA()) || !TextUtils.isEmpty(item.getHeatedTalkB())){
            LinearLayout.LayoutParams paramsA;
            LinearLayout.LayoutParams paramsB;

            // Three cases. With only B, A wraps (and is hidden below) and B takes the free width
            // by weight. With only A, both wrap. With both, each gets width 0 and a weight equal
            // to its text length, so "abc" and "abcdef" split the free width 3:6, one third to A.
            if(TextUtils.isEmpty(item.getHeatedTalkA())){
                paramsA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsB = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,item.getHeatedTalkB().length());
            }else if(TextUtils.isEmpty(item.getHeatedTalkB())){
                paramsA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            }else {
                paramsA = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,item.getHeatedTalkA().length());
                paramsB = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,item.getHeatedTalkB().length());
            }

            // Margins are given in raw pixels, not dp, so their visible size changes with screen
            // density.
            paramsA.setMargins(10,10,10,10);
            paramsB.setMargins(10,10,10,10);


            talkA.setLayoutParams(paramsA);
            talkB.setLayoutParams(paramsB);
            // The cast requires the chip layout's background to be a GradientDrawable (a shape
            // drawable); any other background throws ClassCastException here.
            GradientDrawable bgA = (GradientDrawable) talkA.getBackground();
            GradientDrawable bgB = (GradientDrawable) talkB.getBackground();


            // The layout position counts header rows. In a list with one header, the first pair
            // row is at 1 and gets orange/green, and later rows get yellow/blue.
            switch (helper.getLayoutPosition()){
                case 0:
                    bgA.setColor(mContext.getResources().getColor(R.color.politics_journa_blue));
                    bgB.setColor(mContext.getResources().getColor(R.color.politics_journa_yellow));
                    break;
                case 1:
                    bgA.setColor(mContext.getResources().getColor(R.color.politics_journa_orange));
                    bgB.setColor(mContext.getResources().getColor(R.color.politics_journa_green));
                    break;
                default:
                    bgA.setColor(mContext.getResources().getColor(R.color.politics_journa_yellow));
                    bgB.setColor(mContext.getResources().getColor(R.color.politics_journa_blue));
                    break;
            }

            talkA.setText(item.getHeatedTalkA());
            talkB.setText(item.getHeatedTalkB());
            // Hiding comes after the text is set, so an empty side shows no chip even though it
            // received layout params and a colour above.
            helper.setGone(R.id.heated_talk_a, TextUtils.isEmpty(item.getHeatedTalkA()));
            helper.setGone(R.id.heated_talk_b, TextUtils.isEmpty(item.getHeatedTalkB()));

            talkA.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // The bean is captured when the row is bound, so the click sends the values of
                    // the row as last bound.
                    AtyIntent.to(item.getHeatedTalktypeA(),item.getHeatedTalkParamA());

                }
            });

            talkB.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    AtyIntent.to(item.getHeatedTalktypeB(),item.getHeatedTalkParamB());


                }
            });

        }



    }


}
