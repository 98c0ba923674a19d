/*
 * Binds the views of the vertical live list screen onto the fields of a VerticalLiveListAty and
 * clears them again. The constructor looks up each view by id under a root view and casts it to
 * the field's type. unbind sets those same fields back to null and may run only once per binding.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VerticalLiveListAty_ViewBinding implements Unbinder {
  private VerticalLiveListAty target;

  public VerticalLiveListAty_ViewBinding(VerticalLiveListAty target) {
    // The one-argument form searches the window's decor view, so any id in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VerticalLiveListAty_ViewBinding(VerticalLiveListAty target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mLiveSearch = Utils.findRequiredViewAsType(source, R.id.live_search, "field 'mLiveSearch'", ImageView.class);
    target.mLiveBack = Utils.findRequiredViewAsType(source, R.id.live_back, "field 'mLiveBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.live_list_title, "field 'mTitle'", TextView.class);
    target.mLiveViewpager = Utils.findRequiredViewAsType(source, R.id.live_list_viewpager, "field 'mLiveViewpager'", ViewPager2.class);
    target.mLiveIndicator = Utils.findRequiredViewAsType(source, R.id.live_list_indicator, "field 'mLiveIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    VerticalLiveListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveSearch = null;
    target.mLiveBack = null;
    target.mTitle = null;
    target.mLiveViewpager = null;
    target.mLiveIndicator = null;
  }
}
