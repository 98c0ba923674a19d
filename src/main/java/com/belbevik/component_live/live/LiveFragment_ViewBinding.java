/*
 * Binds LiveFragment's six view fields to the views with matching ids in a layout and clears them
 * again on unbind. The constructor fills the fields, and unbind may then be called at most once.
 */
package com.belbevik.component_live.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is missing or of another type, so the
    // layout must contain all six ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.live_list_title, "field 'mTitle'", TextView.class);
    target.mLiveAdd = Utils.findRequiredViewAsType(source, R.id.live_add, "field 'mLiveAdd'", ImageView.class);
    target.mLiveSearch = Utils.findRequiredViewAsType(source, R.id.live_search, "field 'mLiveSearch'", ImageView.class);
    target.mLiveHeadContainer = Utils.findRequiredViewAsType(source, R.id.live_head_container, "field 'mLiveHeadContainer'", Group.class);
    target.mLiveViewpager = Utils.findRequiredViewAsType(source, R.id.live_list_viewpager, "field 'mLiveViewpager'", ViewPager2.class);
    target.mLiveIndicator = Utils.findRequiredViewAsType(source, R.id.live_list_indicator, "field 'mLiveIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the IllegalStateException
    // above instead of touching the fragment again.
    this.target = null;

    target.mTitle = null;
    target.mLiveAdd = null;
    target.mLiveSearch = null;
    target.mLiveHeadContainer = null;
    target.mLiveViewpager = null;
    target.mLiveIndicator = null;
  }
}
