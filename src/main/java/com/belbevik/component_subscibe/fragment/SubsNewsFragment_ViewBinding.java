/*
 * Assigns SubsNewsFragment's refreshLayout and recyclerView from the given root view, and unbind
 * clears both fields.
 */
package com.belbevik.component_subscibe.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_subscibe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubsNewsFragment_ViewBinding implements Unbinder {
    private SubsNewsFragment target;

    @UiThread
    public SubsNewsFragment_ViewBinding(SubsNewsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view has the
        // wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubsNewsFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
