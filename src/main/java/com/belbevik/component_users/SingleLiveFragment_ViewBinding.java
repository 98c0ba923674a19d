/*
 * Binds SingleLiveFragment's refreshLayout and recyclerView fields to views found under the given
 * root view, and clears them again on unbind. The constructor runs on the UI thread once the
 * layout exists.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SingleLiveFragment_ViewBinding implements Unbinder {
  private SingleLiveFragment target;

  @UiThread
  public SingleLiveFragment_ViewBinding(SingleLiveFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleLiveFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
