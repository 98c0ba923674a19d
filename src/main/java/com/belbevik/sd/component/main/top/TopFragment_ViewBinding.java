/*
 * Binds the views of a TopFragment from its root view onto the fragment's fields, and unbind
 * clears them again. The constructor must run after the layout is inflated. unbind may run only
 * once; a second call throws.
 */
package com.belbevik.sd.component.main.top;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  public TopFragment_ViewBinding(TopFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout change shows up here.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headList = Utils.findRequiredViewAsType(source, R.id.top_headlist, "field 'headList'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.top_framelayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields is what makes a second unbind fail on the null
    // check.
    TopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.headList = null;
    target.frameLayout = null;
  }
}
