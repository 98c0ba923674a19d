/*
 * Binds TVChannelFragment's channel list, program list and refresh layout from the inflated view
 * by id, type-checking each one, and nulls them again in unbind. None of these views takes a click
 * listener, so unbind only clears fields. A second unbind throws because target is already null.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TVChannelFragment_ViewBinding implements Unbinder {
  private TVChannelFragment target;

  public TVChannelFragment_ViewBinding(TVChannelFragment target, View source) {
    this.target = target;

    target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channelView'", RecyclerView.class);
    target.programView = Utils.findRequiredViewAsType(source, R.id.program_view, "field 'programView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TVChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelView = null;
    target.programView = null;
    target.refreshLayout = null;
  }
}
