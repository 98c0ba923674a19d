/*
 * Fills MyCollectAty's title bar, refresh layout and recycler view fields from views found by id,
 * and clears them on unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCollectAty_ViewBinding implements Unbinder {
  private MyCollectAty target;

  @UiThread
  public MyCollectAty_ViewBinding(MyCollectAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectAty_ViewBinding(MyCollectAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // refreshLayout must exist at bind time, because init registers it with LoadSir and sets the
    // activity as its refresh and load-more listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind hits the check below and throws.
    MyCollectAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
