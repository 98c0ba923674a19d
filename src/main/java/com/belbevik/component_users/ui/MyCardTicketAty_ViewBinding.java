/*
 * Fills MyCardTicketAty's title bar, indicator and pager fields from views found by id under a
 * source view, and empties them on unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCardTicketAty_ViewBinding implements Unbinder {
  private MyCardTicketAty target;

  @UiThread
  public MyCardTicketAty_ViewBinding(MyCardTicketAty target) {
    // The one-argument form searches from the window's decor view, so it suits an activity whose
    // content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardTicketAty_ViewBinding(MyCardTicketAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardTicketAty target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
