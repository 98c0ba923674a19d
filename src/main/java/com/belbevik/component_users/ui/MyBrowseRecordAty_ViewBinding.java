/*
 * Wires MyBrowseRecordAty to its layout: three views are stored into the activity's fields, and
 * the view with id txt_right gets a click listener that calls txtRight. unbind undoes both,
 * clearing the fields and removing that listener.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBrowseRecordAty_ViewBinding implements Unbinder {
  private MyBrowseRecordAty target;

  /**
   * Kept only so unbind can detach the click listener, since the activity itself has no field for
   * this view.
   */
  private View txtRightView;

  @UiThread
  public MyBrowseRecordAty_ViewBinding(MyBrowseRecordAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBrowseRecordAty_ViewBinding(final MyBrowseRecordAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // opens one confirm dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrowseRecordAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity, which the anonymous class
    // captured as target.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
  }
}
