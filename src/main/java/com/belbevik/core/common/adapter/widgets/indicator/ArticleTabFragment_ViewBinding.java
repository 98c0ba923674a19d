/*
 * Binds the refreshLayout and recyclerView fields of ArticleTabFragment to views found by id under
 * the given root view. Butter Knife's Utils fails if either view is missing or of another type.
 * unbind clears both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleTabFragment_ViewBinding implements Unbinder {
  private ArticleTabFragment target;

  @UiThread
  public ArticleTabFragment_ViewBinding(ArticleTabFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
