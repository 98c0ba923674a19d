/*
 * Binds the title bar, refresh layout and list of MyCommentAty from a view tree into its fields,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. findRequiredViewAsType throws when a required view is missing or has another type.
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

public class MyCommentAty_ViewBinding implements Unbinder {
  private MyCommentAty target;

  @UiThread
  public MyCommentAty_ViewBinding(MyCommentAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentAty_ViewBinding(MyCommentAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAty target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
