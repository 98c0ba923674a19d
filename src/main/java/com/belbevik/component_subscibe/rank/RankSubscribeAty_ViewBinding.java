/*
 * Connects four view fields of the activity to views in its layout and clears them on unbind. Each
 * lookup is required, so a layout without any one of the ids fails at bind time, with the field
 * name in the message. unbind works once; a second call throws because the target has already been
 * cleared.
 */
package com.belbevik.component_subscibe.rank;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_subscibe.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankSubscribeAty_ViewBinding implements Unbinder {
  private RankSubscribeAty target;

  @UiThread
  public RankSubscribeAty_ViewBinding(RankSubscribeAty target) {
    // The one-argument form searches the window's decor view, so it finds views only after
    // setContentView; RankSubscribeAty binds after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankSubscribeAty_ViewBinding(RankSubscribeAty target, View source) {
    this.target = target;

    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.subTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'subTitleBar'", TitleBar.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RankSubscribeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsIndicator = null;
    target.subsVp = null;
    target.subTitleBar = null;
    target.layoutContainer = null;
  }
}
