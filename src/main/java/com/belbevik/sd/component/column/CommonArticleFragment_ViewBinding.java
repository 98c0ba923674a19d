/*
 * Binds CommonArticleFragment's title bar, refresh layout and list view from an inflated layout,
 * and clears them again later. The constructor looks up each view by id and fails if any view is
 * missing or of another type. unbind nulls the fields and may run only once.
 */
package com.belbevik.sd.component.column;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonArticleFragment_ViewBinding implements Unbinder {
  private CommonArticleFragment target;

  public CommonArticleFragment_ViewBinding(CommonArticleFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonArticleFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
