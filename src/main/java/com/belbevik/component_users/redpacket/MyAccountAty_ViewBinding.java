/*
 * Connects MyAccountAty to its layout. The title bar and account text are stored in the activity's
 * fields, and taps on the change and delete buttons are forwarded to btChangeAccount and
 * btDelAccount through debouncing listeners. unbind clears the fields and removes both listeners.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty_ViewBinding implements Unbinder {
  private MyAccountAty target;

  private View btChangeAccountView;

  private View btDelAccountView;

  public MyAccountAty_ViewBinding(MyAccountAty target) {
    // Binding against the window's decor view lets the activity be bound without passing a root
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountAty_ViewBinding(final MyAccountAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_change_account, "method 'btChangeAccount'");
    btChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btChangeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del_account, "method 'btDelAccount'");
    btDelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btDelAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountAty target = this.target;
    // Unbinding twice throws, since target is cleared the first time; the button views are kept
    // only so their listeners can be removed here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtAccount = null;

    btChangeAccountView.setOnClickListener(null);
    btChangeAccountView = null;
    btDelAccountView.setOnClickListener(null);
    btDelAccountView = null;
  }
}
