/*
 * Binds the fragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor must run with a root view that holds all thirteen ids. Unbind
 * may run only once, after which the binding keeps no reference to the fragment.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.belbevik.core.view.CommonEmptyView;

public class CountyServerFgt_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private CountyServerFgt target;

  /**
   * Each lookup uses Butter Knife's required-view helper, which throws with the quoted field
   * description when an id is absent from source or its view is not of the stated class. A layout
   * change that drops or retypes any of these ids therefore fails here rather than on first use.
   */
  public CountyServerFgt_ViewBinding(CountyServerFgt target, View source) {
    this.target = target;

    target.mCountyServerTitle = Utils.findRequiredViewAsType(source, R.id.county_server_title, "field 'mCountyServerTitle'", TextView.class);
    target.editToast = Utils.findRequiredViewAsType(source, R.id.county_server_edit_toast, "field 'editToast'", TextView.class);
    target.mCountyServerSearch = Utils.findRequiredViewAsType(source, R.id.county_server_search, "field 'mCountyServerSearch'", EditText.class);
    target.mCountyServerEdit = Utils.findRequiredViewAsType(source, R.id.county_server_edit, "field 'mCountyServerEdit'", TextView.class);
    target.mServerList = Utils.findRequiredViewAsType(source, R.id.server_list, "field 'mServerList'", RecyclerView.class);
    target.mRVTabs = Utils.findRequiredViewAsType(source, R.id.server_tab, "field 'mRVTabs'", RadioGroup.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizonLScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.mServerDetail = Utils.findRequiredViewAsType(source, R.id.county_server_detail, "field 'mServerDetail'", CoordinatorLayout.class);
    target.mServerSearchResultList = Utils.findRequiredViewAsType(source, R.id.county_server_search_result, "field 'mServerSearchResultList'", RecyclerView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.county_server_search_layout, "field 'search_layout'", LinearLayout.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.county_server_search_null, "field 'commonEmptyView'", CommonEmptyView.class);
    target.mmServerSearchClose = Utils.findRequiredViewAsType(source, R.id.county_server_search_close, "field 'mmServerSearchClose'", ImageView.class);
    target.mServerMineList = Utils.findRequiredViewAsType(source, R.id.rc_server_mine, "field 'mServerMineList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CountyServerFgt target = this.target;
    // A second unbind call reaches this line with target already null and throws, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field bound in the constructor stops the fragment from referencing these
    // views; a field added above needs a matching line here.
    target.mCountyServerTitle = null;
    target.editToast = null;
    target.mCountyServerSearch = null;
    target.mCountyServerEdit = null;
    target.mServerList = null;
    target.mRVTabs = null;
    target.horizontalScrollView = null;
    target.mServerDetail = null;
    target.mServerSearchResultList = null;
    target.search_layout = null;
    target.commonEmptyView = null;
    target.mmServerSearchClose = null;
    target.mServerMineList = null;
  }
}
