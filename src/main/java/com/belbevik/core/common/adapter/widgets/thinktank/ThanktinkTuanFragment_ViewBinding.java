/*
 * Connects ThanktinkTuanFragment's view fields and its Jump2Aty click handler to views in an
 * inflated layout, and undoes this in unbind. The constructor looks up each id in source, checks
 * its type and stores it on the target. unbind can succeed only once, because it clears target
 * before anything else.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class ThanktinkTuanFragment_ViewBinding implements Unbinder {
  private ThanktinkTuanFragment target;

  private View tuanBackView;

  @UiThread
  public ThanktinkTuanFragment_ViewBinding(final ThanktinkTuanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tuanName = Utils.findRequiredViewAsType(source, R.id.tuan_name, "field 'tuanName'", TextView.class);
    target.tuanSub = Utils.findRequiredViewAsType(source, R.id.tuan_sub, "field 'tuanSub'", TextView.class);
    target.tuanIntroduction = Utils.findRequiredViewAsType(source, R.id.tuan_introduction, "field 'tuanIntroduction'", TextView.class);
    target.tuanDesc = Utils.findRequiredViewAsType(source, R.id.tuan_desc, "field 'tuanDesc'", TextView.class);
    // The view is fetched once and then cast, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tuan_back, "field 'tuanBack' and method 'Jump2Aty'");
    target.tuanBack = Utils.castView(view, R.id.tuan_back, "field 'tuanBack'", RelativeLayout.class);
    // Kept so unbind can detach the listener after the target's field has been nulled.
    tuanBackView = view;
    // DebouncingOnClickListener ignores further clicks until the one in progress has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Jump2Aty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThanktinkTuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call fails the check above.
    this.target = null;

    target.tuanName = null;
    target.tuanSub = null;
    target.tuanIntroduction = null;
    target.tuanDesc = null;
    target.tuanBack = null;

    // Detaching the listener stops the view from holding the fragment after unbinding.
    tuanBackView.setOnClickListener(null);
    tuanBackView = null;
  }
}
