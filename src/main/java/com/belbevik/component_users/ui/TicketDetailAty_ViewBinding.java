/*
 * Fills the four view fields of a TicketDetailAty from a root view and clears them again on
 * unbind; it sets no click listeners.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class TicketDetailAty_ViewBinding implements Unbinder {
  private TicketDetailAty target;

  public TicketDetailAty_ViewBinding(TicketDetailAty target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public TicketDetailAty_ViewBinding(TicketDetailAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailAty target = this.target;
    // Ensures the bindings are cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgCode = null;
    target.txtTitle = null;
    target.txtTime = null;
  }
}
