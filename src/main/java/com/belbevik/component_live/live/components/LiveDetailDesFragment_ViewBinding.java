/*
 * ButterKnife binding for LiveDetailDesFragment. The constructor finds the empty-state text, the
 * empty-state image and the WebView by id and stores them in the fragment, throwing if any is
 * missing or has the wrong type. unbind clears them and throws if it is called a second time.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

public class LiveDetailDesFragment_ViewBinding implements Unbinder {
  private LiveDetailDesFragment target;

  @UiThread
  public LiveDetailDesFragment_ViewBinding(LiveDetailDesFragment target, View source) {
    this.target = target;

    target.mEmptyDes = Utils.findRequiredViewAsType(source, R.id.live_detail_content_empty_des, "field 'mEmptyDes'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.live_detail_content_empty, "field 'mImgEmpty'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.live_detail_content, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailDesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any repeated unbind hit the exception above.
    this.target = null;

    target.mEmptyDes = null;
    target.mImgEmpty = null;
    target.mWebView = null;
  }
}
