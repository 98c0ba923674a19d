/*
 * Binds a LiveListDetailFragment's refresh layout and list fields to views found under a root
 * view, then nulls them on unbind. The required lookups throw if an id is absent or has the wrong
 * type.
 */
package com.belbevik.component_live.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveListDetailFragment_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, which marks the binding as cleared.
   */
  private LiveListDetailFragment target;

  public LiveListDetailFragment_ViewBinding(LiveListDetailFragment target, View source) {
    this.target = target;

    target.mSmart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveListDetailFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
