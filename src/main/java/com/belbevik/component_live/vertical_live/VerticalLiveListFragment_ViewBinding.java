/*
 * Binds the refresh layout and the recycler view of the fragment's layout onto its fields, finding
 * each by id under the given root view. It clears both fields on unbind, which throws if called a
 * second time.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VerticalLiveListFragment_ViewBinding implements Unbinder {
  private VerticalLiveListFragment target;

  public VerticalLiveListFragment_ViewBinding(VerticalLiveListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field.
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VerticalLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
