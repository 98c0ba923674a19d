/*
 * Binds IntroFragment's two text views from its layout and clears them in unbind; both lookups are
 * required, so a missing view fails at bind time.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.introOne = Utils.findRequiredViewAsType(source, R.id.intro_one, "field 'introOne'", TextView.class);
    target.introTwo = Utils.findRequiredViewAsType(source, R.id.intro_two, "field 'introTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introOne = null;
    target.introTwo = null;
  }
}
