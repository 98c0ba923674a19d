/*
 * Inflates politics_sd_head into itself with attachToRoot set to true, so the layout becomes this
 * frame's child; the class has no methods for setting data.
 */
package com.belbevik.component_politics.askPolitics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belbevik.component_politics.R;

/**
 * 问政往期列表顶部的栏目头图与标题
 */
public class PoliticsSDHeadView extends FrameLayout {

    public PoliticsSDHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.politics_sd_head, this, true);
    }
}
