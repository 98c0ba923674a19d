/*
 * Connects the three view fields of LiveReleaseFragment to their views in the layout through
 * required lookups, which fail when an id is missing or has the wrong type. unbind clears those
 * fields and the target.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveReleaseFragment_ViewBinding implements Unbinder {
  private LiveReleaseFragment target;

  public LiveReleaseFragment_ViewBinding(LiveReleaseFragment target, View source) {
    this.target = target;

    target.mBTRelease = Utils.findRequiredViewAsType(source, R.id.live_info_release, "field 'mBTRelease'", ImageView.class);
    target.mLiveReleaseRefresh = Utils.findRequiredViewAsType(source, R.id.live_release_refreshLayout, "field 'mLiveReleaseRefresh'", SmartRefreshLayout.class);
    target.mBTRecycle = Utils.findRequiredViewAsType(source, R.id.live_release_recyclerView, "field 'mBTRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveReleaseFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBTRelease = null;
    target.mLiveReleaseRefresh = null;
    target.mBTRecycle = null;
  }
}
