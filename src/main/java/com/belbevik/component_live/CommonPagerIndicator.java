package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.core.indicator.CommonLineIndicator;

/**
 * Live tab indicator: a short line in the primary colour; setColors changes it
 */
public class CommonPagerIndicator extends CommonLineIndicator {

    public CommonPagerIndicator(Context context) {
        // Line and colours come from CommonLineIndicator; nothing is overridden here.
        super(context);
    }
}
