/*
 * Assigns MainAty's bottomView from R.id.bottomView in the given view (the window's decor view by
 * default), type-checked as BottomView; unbind nulls it and throws if bindings were already
 * cleared.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.BottomView;

public class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  public MainAty_ViewBinding(MainAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", BottomView.class);
  }

  @Override
  public void unbind() {
    MainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
  }
}
