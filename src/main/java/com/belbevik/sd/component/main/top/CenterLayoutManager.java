package com.belbevik.sd.component.main.top;

import android.content.Context;

/**
 * 平滑滚动时把选中项移到中间
 */
public class CenterLayoutManager extends com.belbevik.component_tv.CenterLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
