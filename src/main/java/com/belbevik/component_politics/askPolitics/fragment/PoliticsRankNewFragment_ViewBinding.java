/*
 * Binds the fragment's webView field to the X5WebView with id fragment_politics_rank_webview when
 * it is constructed, and clears that field on unbind.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;
import com.belbevik.core.js.X5WebView;

public class PoliticsRankNewFragment_ViewBinding implements Unbinder {
  private PoliticsRankNewFragment target;

  @UiThread
  public PoliticsRankNewFragment_ViewBinding(PoliticsRankNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, and names the field
    // in its message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_politics_rank_webview, "field 'webView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsRankNewFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
