/*
 * Binds SubsMiddleFragment's recyclerView field to the view with id recyclerView in the given
 * root, and sets it back to null on unbind.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_subscibe.R;

import java.lang.IllegalStateException;
import java.lang.Override;

public class SubsMiddleFragment_ViewBinding implements Unbinder {
  private SubsMiddleFragment target;

  @UiThread
  public SubsMiddleFragment_ViewBinding(SubsMiddleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, and its
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubsMiddleFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
