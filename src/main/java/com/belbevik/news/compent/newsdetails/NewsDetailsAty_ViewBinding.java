/*
 * Attaches the detail screen's layout views to fields of NewsDetailsAty and routes taps on four of
 * them to its closePlayer, listenAudio, toFinish and share methods. The constructor looks up each
 * view by id under a root view and fails if a view is absent or has the wrong type. The four
 * clickable views are also kept here, so that unbind can detach their listeners. unbind clears
 * both the activity's fields and these references, and it can run only once per binding.
 */
package com.belbevik.news.compent.newsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.news.R;

public class NewsDetailsAty_ViewBinding implements Unbinder {
  private NewsDetailsAty target;

  private View viewBtClose;

  private View viewImgListen;

  private View viewImgBack;

  private View viewImgMore;

  public NewsDetailsAty_ViewBinding(NewsDetailsAty target) {
    // Uses the window's decor view as the root, so any id anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsAty_ViewBinding(final NewsDetailsAty target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LoadingX5WebView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", CommonDiscusBottomView.class);
    target.layPlayer = Utils.findRequiredViewAsType(source, R.id.lay_player, "field 'layPlayer'", RelativeLayout.class);
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.vedio_player, "field 'vedioPlayer'", SDBasePlayer.class);
    // The view is kept in a local so the same instance gets the field cast and the listener, and
    // the description string names both so a lookup error points at both uses.
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'closePlayer'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", ImageView.class);
    viewBtClose = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call closePlayer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePlayer();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_listen, "field 'imgListen' and method 'listenAudio'");
    target.imgListen = Utils.castView(view, R.id.img_listen, "field 'imgListen'", ImageView.class);
    viewImgListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listenAudio();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_middle_title, "field 'title'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // img_back and img_more bind only a method and no field, so the view reference kept here is
    // the only handle unbind has to remove their listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'toFinish'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'share'");
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsAty target = this.target;
    // Because target is nulled on the next line, a second call finds null and throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bottomLayout = null;
    target.layPlayer = null;
    target.vedioPlayer = null;
    target.btClose = null;
    target.progressBar = null;
    target.imgListen = null;
    target.title = null;
    target.parent = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    viewBtClose.setOnClickListener(null);
    viewBtClose = null;
    viewImgListen.setOnClickListener(null);
    viewImgListen = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
  }
}
