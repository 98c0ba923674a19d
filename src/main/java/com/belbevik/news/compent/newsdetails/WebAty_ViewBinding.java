/*
 * Finds WebAty's views by id and stores them in its fields, then wires the back, left and right
 * icons to goBack, share and finishAty. unbind undoes this once by nulling the fields and
 * detaching the three listeners; a second call throws.
 */
package com.belbevik.news.compent.newsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.news.R;

public class WebAty_ViewBinding implements Unbinder {
  private WebAty target;

  private View viewImgBack;

  private View viewImgLeft;

  private View viewImgRight;

  @UiThread
  public WebAty_ViewBinding(WebAty target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAty_ViewBinding(final WebAty target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here, with the field's
    // name in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LoadingX5WebView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so unbind can remove this listener later.
    viewImgBack = view;
    // Debounced: after one click, further clicks are ignored until the pending re-enable runs on
    // the main thread, so a double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'finishAty'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAty();
      }
    });
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.webView = null;
    target.line = null;
    target.llTitle = null;
    target.imgBack = null;
    target.imgLeft = null;
    target.titleTv = null;
    target.imgRight = null;
    target.layoutTitleRight = null;

    // Removing the listeners drops their references to target, so views that outlive the activity
    // do not keep it alive.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
