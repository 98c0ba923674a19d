package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.core.indicator.CommonTitleView;

/**
 * Live tab title that blends to the primary colour when selected
 */
public class CommonTabView extends CommonTitleView {

    public CommonTabView(Context context, String title) {
        super(context);
        // The title is fixed here; selection colours come from CommonTitleView.
        setText(title);
    }
}
