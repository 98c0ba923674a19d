/*
 * Connects the fragment's two view fields to views found under a given root and clears them again
 * on unbind. Both lookups are required, so a layout missing either id fails at bind time instead
 * of leaving a field null. unbind works once; a second call throws because the target has already
 * been cleared.
 */
package com.belbevik.component_subscibe.rank;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_subscibe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankSubsNewsFragment_ViewBinding implements Unbinder {
  private RankSubsNewsFragment target;

  @UiThread
  public RankSubsNewsFragment_ViewBinding(RankSubsNewsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankSubsNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
