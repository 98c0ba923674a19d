/*
 * Gives LoadSir a loading page by returning its layout. View creation adds nothing beyond the base
 * class, and there is no touch handling.
 */
package com.belbevik.core.callback;

import android.content.Context;
import android.view.View;

import com.belbevik.core.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.core_layout_common_loading;
    }
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

}
