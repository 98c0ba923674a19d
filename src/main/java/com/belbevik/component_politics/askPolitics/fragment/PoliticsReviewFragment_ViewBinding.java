/*
 * Binds PoliticsReviewFragment's refresh layout and list by id, and clears both on unbind.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PoliticsReviewFragment_ViewBinding implements Unbinder {
  private PoliticsReviewFragment target;

  @UiThread
  public PoliticsReviewFragment_ViewBinding(PoliticsReviewFragment target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes the lookup throw, so the layout must
    // provide both views.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_review_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.politics_review_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsReviewFragment target = this.target;
    // Unbinding a second time throws, because target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no references to the released views.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
