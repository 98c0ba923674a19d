/*
 * Binds the ProgressBar and X5WebView child views found in a source view onto a MyWebView's
 * fields, and nulls them again on unbind.
 */
package com.belbevik.core.js;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class MyWebView_ViewBinding implements Unbinder {
  private MyWebView target;

  public MyWebView_ViewBinding(MyWebView target) {
    this(target, target);
  }

  public MyWebView_ViewBinding(MyWebView target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is absent or has another view type.
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MyWebView target = this.target;
    // Because target is nulled below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbBar = null;
    target.webView = null;
  }
}
