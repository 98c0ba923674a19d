/*
 * Wires a debounced click on bt_invite to the fragment's btInvite. unbind removes the listener and
 * drops both references, and it throws if called twice.
 */
package com.belbevik.component_users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View view2d5;

  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'btInvite'");
    view2d5 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btInvite();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2d5.setOnClickListener(null);
    view2d5 = null;
  }
}
