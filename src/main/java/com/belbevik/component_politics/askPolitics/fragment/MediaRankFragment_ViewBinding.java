/*
 * Looks up the fragment's five views by id in the inflated layout and stores them in the
 * fragment's fields. unbind clears those fields again.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MediaRankFragment_ViewBinding implements Unbinder {
  private MediaRankFragment target;

  @UiThread
  public MediaRankFragment_ViewBinding(MediaRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has a different type, and the quoted
    // field name appears in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.media_rank_rightsmart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_rank_rightrecycler, "field 'recyclerView'", RecyclerView.class);
    target.list_left = Utils.findRequiredViewAsType(source, R.id.media_rank_leftrecycler, "field 'list_left'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.media_rank_searchview, "field 'searchView'", SearchView.class);
    target.image_left = Utils.findRequiredViewAsType(source, R.id.media_rank_back, "field 'image_left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call to unbind throws IllegalStateException.
    this.target = null;

    // After unbind the fragment's view fields are null, so any code that touches them afterwards
    // fails.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.list_left = null;
    target.searchView = null;
    target.image_left = null;
  }
}
