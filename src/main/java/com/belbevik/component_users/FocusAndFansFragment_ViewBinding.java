/*
 * Finds the refresh layout and list in the source view and stores them in the fragment's fields
 * when constructed. unbind clears them and nulls the target, so a repeat unbind throws.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusAndFansFragment_ViewBinding implements Unbinder {
  private FocusAndFansFragment target;

  public FocusAndFansFragment_ViewBinding(FocusAndFansFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusAndFansFragment target = this.target;
    // A null target means unbind already ran; failing here stops a double release from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
