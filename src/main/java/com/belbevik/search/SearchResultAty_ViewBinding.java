/*
 * Links SearchResultAty's annotated fields to views in its layout and wires the back view to
 * goBack. unbind reverses this so the activity no longer holds those views.
 */
package com.belbevik.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_search.R;
import com.belbevik.core.js.LoadingX5WebView;

public class SearchResultAty_ViewBinding implements Unbinder {
  private SearchResultAty target;

  private View searchBackView;

  @UiThread
  public SearchResultAty_ViewBinding(SearchResultAty target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultAty_ViewBinding(final SearchResultAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.serach_close, "field 'searchClose'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.serach_tv, "field 'searchTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LoadingX5WebView.class);
    view = Utils.findRequiredView(source, R.id.search_back, "method 'goBack'");
    searchBackView = view;
    // The debouncing listener drops clicks that follow too quickly, so one rapid double tap runs
    // goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAty target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClose = null;
    target.searchTv = null;
    target.webView = null;

    searchBackView.setOnClickListener(null);
    searchBackView = null;
  }
}
