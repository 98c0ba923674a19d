/*
 * Binds imgMore, indicator and viewPager of MyCommonAty from a view tree. It sends clicks on
 * img_more and img_back to imgMore() and imgBack() through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. The two view fields keep the clicked views so that unbind can
 * detach their listeners. unbind also nulls the activity's fields and throws if it is called
 * twice.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCommonAty_ViewBinding implements Unbinder {
  private MyCommonAty target;

  private View view1203;

  private View view11eb;

  @UiThread
  public MyCommonAty_ViewBinding(MyCommonAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommonAty_ViewBinding(final MyCommonAty target, View source) {
    this.target = target;

    View view;
    // img_more serves as both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'imgMore'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    view1203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMore();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // img_back has only a click handler and no field.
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
    MyCommonAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMore = null;
    target.indicator = null;
    target.viewPager = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view1203.setOnClickListener(null);
    view1203 = null;
    view11eb.setOnClickListener(null);
    view11eb = null;
  }
}
