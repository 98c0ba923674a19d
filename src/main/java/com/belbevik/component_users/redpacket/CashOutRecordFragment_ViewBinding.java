/*
 * Binds the refresh layout and list of CashOutRecordFragment from a given root view and clears
 * both fields on unbind. No click listeners are attached, and the only constructor requires the
 * caller to pass the fragment's root view.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CashOutRecordFragment_ViewBinding implements Unbinder {
  private CashOutRecordFragment target;

  public CashOutRecordFragment_ViewBinding(CashOutRecordFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CashOutRecordFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
