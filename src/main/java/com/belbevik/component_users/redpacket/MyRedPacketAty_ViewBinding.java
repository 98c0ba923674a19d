/*
 * Connects MyRedPacketAty's four view fields and two click handlers to views found under a root
 * view, and undoes this in unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup throws if the id is missing or the view has another type, and the message
 * names the field or method. Clicks go through DebouncingOnClickListener, which ignores taps that
 * come in too quickly after one another.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRedPacketAty_ViewBinding implements Unbinder {
  private MyRedPacketAty target;

  /**
   * Kept so that unbind can remove the listener from this same view.
   */
  private View txtCashOutView;

  private View txtCashOutAccountView;

  @UiThread
  public MyRedPacketAty_ViewBinding(MyRedPacketAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedPacketAty_ViewBinding(final MyRedPacketAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.txtRemainMoney = Utils.findRequiredViewAsType(source, R.id.txt_remain_money, "field 'txtRemainMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_cash_out, "method 'txtCashOut'");
    txtCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_out_account, "method 'txtCashOutAccount'");
    txtCashOutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOutAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedPacketAty target = this.target;
    // unbind works only once; the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
    target.txtRemainMoney = null;

    // Removing the listeners drops the views' hold on target through the anonymous listeners.
    txtCashOutView.setOnClickListener(null);
    txtCashOutView = null;
    txtCashOutAccountView.setOnClickListener(null);
    txtCashOutAccountView = null;
  }
}
