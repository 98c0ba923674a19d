/*
 * Fills TVDetailFragment's refreshLayout and recyclerView from an inflated view and later sets
 * them back to null; unbind may run only once per instance.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TVDetailFragment_ViewBinding implements Unbinder {
  private TVDetailFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has another
   * type.
   */
  public TVDetailFragment_ViewBinding(TVDetailFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TVDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
