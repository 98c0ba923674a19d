/*
 * Binds the four PoliticsNetFragment views by id into the fragment's fields, and clears them again
 * on unbind.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PoliticsNetFragment_ViewBinding implements Unbinder {
  private PoliticsNetFragment target;

  @UiThread
  public PoliticsNetFragment_ViewBinding(PoliticsNetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has a different
    // type, so the layout must contain all four views.
    target.image_release = Utils.findRequiredViewAsType(source, R.id.politics_net_release, "field 'image_release'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_net_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.politics_net_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.politics_commonemptyview, "field 'commonEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsNetFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer references the released views.
    target.image_release = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.commonEmptyView = null;
  }
}
