/*
 * Binds GovFragment's tab strip and pager from an inflated layout and clears them later. Each
 * lookup fails at once if the id is missing or the view is of another type, and unbind may run
 * only once.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GovFragment_ViewBinding implements Unbinder {
  private GovFragment target;

  public GovFragment_ViewBinding(GovFragment target, View source) {
    this.target = target;

    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    GovFragment target = this.target;
    // target is nulled on the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsIndicator = null;
    target.viewPager = null;
  }
}
