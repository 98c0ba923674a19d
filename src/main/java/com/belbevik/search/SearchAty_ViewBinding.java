/*
 * Connects SearchAty's view fields to views under a given root by ID and fails when a required
 * view is missing or of the wrong type. It also routes clicks on the delete and back views to
 * goDel and goBack. unbind clears every field and listener set here and may run only once.
 */
package com.belbevik.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_search.R;
import com.belbevik.core.js.LoadingX5WebView;

public class SearchAty_ViewBinding implements Unbinder {
  private SearchAty target;

  private View searchDelView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * binding.
   */
  public SearchAty_ViewBinding(SearchAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAty_ViewBinding(final SearchAty target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.serach_close, "field 'searchClose'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.serach_tv, "field 'searchTv'", TextView.class);
    target.searchHotwordRv = Utils.findRequiredViewAsType(source, R.id.search_hotword_rv, "field 'searchHotwordRv'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LoadingX5WebView.class);
    target.searchHotSpotRv = Utils.findRequiredViewAsType(source, R.id.search_hotspot_rv, "field 'searchHotSpotRv'", RecyclerView.class);
    target.searchHistoryRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'searchHistoryRv'", RecyclerView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RelativeLayout.class);
    // The delete view is both a field and a click target, so it is fetched once, cast separately
    // for the field, and kept in searchDelView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.search_del, "field 'searchDel' and method 'goDel'");
    target.searchDel = Utils.castView(view, R.id.search_del, "field 'searchDel'", ImageView.class);
    searchDelView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching goDel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDel();
      }
    });
    target.searchHotTitle = Utils.findRequiredViewAsType(source, R.id.search_hot_title, "field 'searchHotTitle'", TextView.class);
    // The back view has no field; backView keeps it only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.serach_back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAty target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClose = null;
    target.searchTv = null;
    target.searchHotwordRv = null;
    target.webView = null;
    target.searchHotSpotRv = null;
    target.searchHistoryRv = null;
    target.searchHistory = null;
    target.searchDel = null;
    target.searchHotTitle = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity, after unbinding.
    searchDelView.setOnClickListener(null);
    searchDelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
