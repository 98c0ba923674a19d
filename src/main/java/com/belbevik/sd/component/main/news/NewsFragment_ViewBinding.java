/*
 * Binds NewsFragment's top bar and ViewPager2 fields to views found in the given source view, and
 * clears both fields again on unbind.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.viewpager2.widget.ViewPager2;
import com.belbevik.sd.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.newsTop = Utils.findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", RelativeLayout.class);
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTop = null;
    target.newsViewpager = null;
  }
}
