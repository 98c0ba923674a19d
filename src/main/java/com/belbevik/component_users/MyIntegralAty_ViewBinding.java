/*
 * Binds the title bar and web view into a MyIntegralAty, then clears them when unbound.
 */
package com.belbevik.component_users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

public class MyIntegralAty_ViewBinding implements Unbinder {
  private MyIntegralAty target;

  public MyIntegralAty_ViewBinding(MyIntegralAty target) {
    // Uses the window's decor view as the root for every lookup, so both views are searched in the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralAty_ViewBinding(MyIntegralAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LoadingX5WebView.class);
  }

  @Override
  public void unbind() {
    MyIntegralAty target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
