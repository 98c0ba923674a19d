/*
 * Connects JournaFragment's six view fields to views in its inflated layout and later releases
 * them. The constructor looks up each view by id and assigns it to the matching field. unbind
 * nulls the same six fields and drops the target, so a binding can be released only once.
 */
package com.belbevik.component_politics.askJourna.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JournaFragment_ViewBinding implements Unbinder {
  private JournaFragment target;

  public JournaFragment_ViewBinding(JournaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type; the quoted text names the field in that error.
    target.image_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'image_left'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'image_right'", ImageView.class);
    target.text_tilte = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'text_tilte'", TextView.class);
    target.journa_ask = Utils.findRequiredViewAsType(source, R.id.journa_ask, "field 'journa_ask'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.journa_top_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.journa_top_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JournaFragment target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_left = null;
    target.image_right = null;
    target.text_tilte = null;
    target.journa_ask = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
