/*
 * ButterKnife binding for LiveRecommendFragment: the constructor finds the refresh layout and
 * recycler view in the source view and assigns them to the fragment's fields, failing if either is
 * missing or of another type. unbind clears both fields and its own target once; a second call
 * throws.
 */
package com.belbevik.component_live.live.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveRecommendFragment_ViewBinding implements Unbinder {
  private LiveRecommendFragment target;

  @UiThread
  public LiveRecommendFragment_ViewBinding(LiveRecommendFragment target, View source) {
    this.target = target;

    target.mSmart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmart'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecommendFragment target = this.target;
    // A null target means unbind already ran, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmart = null;
    target.mRecycle = null;
  }
}
