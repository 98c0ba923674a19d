package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir's Transport: lets the caller change a callback's view.
 */
public interface Transport {
    void order(Context context, View view);
}
