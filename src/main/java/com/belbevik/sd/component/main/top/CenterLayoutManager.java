package com.belbevik.sd.component.main.top;

import android.content.Context;

/**
 * Smooth scrolls bring the chosen item to the middle.
 */
public class CenterLayoutManager extends com.belbevik.component_tv.CenterLayoutManager {

    /**
     * This takes the same arguments as the component_tv class it extends and only forwards them.
     */
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
