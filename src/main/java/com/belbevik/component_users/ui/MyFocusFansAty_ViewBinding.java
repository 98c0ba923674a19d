/*
 * Binds indicator and viewPager of MyFocusFansAty from a view tree and sends clicks on img_back to
 * imgBack() through DebouncingOnClickListener, which ignores rapid repeat clicks. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls the fields and removes the
 * click listener.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFocusFansAty_ViewBinding implements Unbinder {
  private MyFocusFansAty target;

  private View view11eb;

  @UiThread
  public MyFocusFansAty_ViewBinding(MyFocusFansAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusFansAty_ViewBinding(final MyFocusFansAty target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // img_back has only a click handler and no field; the view is kept so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    view11eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusFansAty target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    // Removing the listener stops the view from calling into the activity after unbind.
    view11eb.setOnClickListener(null);
    view11eb = null;
  }
}
