/*
 * Butter Knife binder for ArticleCatesFragment: the constructor looks up the title bar, container,
 * indicator and pager in the inflated view and assigns them to the fragment's fields, and unbind
 * sets all four back to null.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ArticleCatesFragment_ViewBinding implements Unbinder {
  private ArticleCatesFragment target;

  public ArticleCatesFragment_ViewBinding(ArticleCatesFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the layout lacks the id or holds a view of another type,
    // so layout changes must keep these ids and types.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ArticleCatesFragment target = this.target;
    // Guards against a second unbind; target is cleared right after, so the fragment is released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layoutContainer = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
