/*
 * Binds the scanner activity's views. The constructor looks up the title bar and scanner view by
 * id and stores them in the activity's fields. It then attaches click listeners to the flash and
 * album images that call imgFlash and imgAlbum. Both image views are kept so unbind can detach
 * their listeners and clear every reference. Binding must happen after the content view exists,
 * and unbind may run only once.
 */
package com.belbevik.core;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belbevik.core.view.TitleBar;

public class ZxingAty_ViewBinding implements Unbinder {
  private ZxingAty target;

  private View view3bf;

  private View view3b1;

  @UiThread
  public ZxingAty_ViewBinding(ZxingAty target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingAty_ViewBinding(final ZxingAty target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here, and the quoted description names the field in
    // the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode_view, "field 'qrcodeView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.img_flash, "method 'imgFlash'");
    view3bf = view;
    // The debouncing listener drops rapid repeated taps, so one burst runs imgFlash only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_album, "method 'imgAlbum'");
    view3b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxingAty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrcodeView = null;

    // Detaches the listeners so the views no longer point back to the activity.
    view3bf.setOnClickListener(null);
    view3bf = null;
    view3b1.setOnClickListener(null);
    view3b1 = null;
  }
}
