/*
 * Connects PoliticsSDFragment's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor runs on the UI thread after inflation; unbind may
 * be called only once.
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

public class PoliticsSDFragment_ViewBinding implements Unbinder {
  private PoliticsSDFragment target;

  @UiThread
  public PoliticsSDFragment_ViewBinding(PoliticsSDFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the field
    // description string goes into that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_sd_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.politics_sd_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsSDFragment target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
