/*
 * Connects CashExchangeAty to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and wires click listeners for the transfer button, the title
 * bar's right icon and the total link; unbind reverses this. The one-argument constructor searches
 * the window's decor view. Views missing from the layout make the required-view lookups throw at
 * bind time.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty_ViewBinding implements Unbinder {
  private CashExchangeAty target;

  private View btTransferOutView;

  private View imgRightView;

  private View txtTotalView;

  public CashExchangeAty_ViewBinding(CashExchangeAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashExchangeAty_ViewBinding(final CashExchangeAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtMinCashTip = Utils.findRequiredViewAsType(source, R.id.txt_min_cash_tip, "field 'txtMinCashTip'", TextView.class);
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", EditText.class);
    // The transfer button is both a bound field and a click target, so one lookup serves both and
    // the view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_transfer_out, "field 'btTransferOut' and method 'btTransferOut'");
    target.btTransferOut = Utils.castView(view, R.id.bt_transfer_out, "field 'btTransferOut'", Button.class);
    btTransferOutView = view;
    // Each DebouncingOnClickListener forwards a tap to the matching activity method and ignores
    // further taps until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTransferOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'imgRight'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_total, "method 'txtTotal'");
    txtTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtTotal();
      }
    });
  }

  @Override
  public void unbind() {
    CashExchangeAty target = this.target;
    // A second unbind throws, because target is cleared on the first; listeners are removed so the
    // views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtMinCashTip = null;
    target.txtTotalMoney = null;
    target.btTransferOut = null;

    btTransferOutView.setOnClickListener(null);
    btTransferOutView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    txtTotalView.setOnClickListener(null);
    txtTotalView = null;
  }
}
