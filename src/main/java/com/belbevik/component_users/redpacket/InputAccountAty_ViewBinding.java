/*
 * Connects InputAccountAty to its layout by finding the title bar and both text fields by id and
 * forwarding taps on the finish button to btFinish; unbind clears those fields and the listener.
 * Without an explicit root view, the window's decor view is searched.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty_ViewBinding implements Unbinder {
  private InputAccountAty target;

  private View btFinishView;

  public InputAccountAty_ViewBinding(InputAccountAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputAccountAty_ViewBinding(final InputAccountAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtZfbAccount = Utils.findRequiredViewAsType(source, R.id.txt_zfb_account, "field 'txtZfbAccount'", EditText.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    // The finish button is located only to attach a listener; it is kept in btFinishView so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'btFinish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btFinish();
      }
    });
  }

  @Override
  public void unbind() {
    InputAccountAty target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtZfbAccount = null;
    target.txtName = null;

    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }
}
