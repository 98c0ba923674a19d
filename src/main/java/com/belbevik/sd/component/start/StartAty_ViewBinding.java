/*
 * Wires the start screen's views onto StartAty fields and attaches debounced click handlers that
 * call imgEnter and Jump2Main. Binding happens in the constructor. unbind nulls the fields and
 * detaches both click listeners, and it may be called only once.
 */
package com.belbevik.sd.component.start;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.StartVideoView;

public class StartAty_ViewBinding implements Unbinder {
  private StartAty target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View imgEnterView;

  private View startBtnView;

  public StartAty_ViewBinding(StartAty target) {
    // Without a source view, lookups run under the activity window's decor view, so this must come
    // after the content view is set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StartAty_ViewBinding(final StartAty target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the message
    // names the field.
    target.startVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'startVideo'", StartVideoView.class);
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", SurfaceView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'startIv'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    View view;
    // The view is first found untyped so that the same instance can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.img_enter, "field 'imgEnter' and method 'imgEnter'");
    target.imgEnter = Utils.castView(view, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    imgEnterView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not call imgEnter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imgEnter();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.startBottom = Utils.findRequiredViewAsType(source, R.id.start_bottom, "field 'startBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'Jump2Main'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", TextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Jump2Main();
      }
    });
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartAty target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideo = null;
    target.videoSurface = null;
    target.startIv = null;
    target.viewPager2 = null;
    target.imgEnter = null;
    target.recyclerView = null;
    target.startBottom = null;
    target.startBtn = null;
    target.startLl = null;
    target.layout = null;

    // The saved views let unbind detach the anonymous handlers, which otherwise keep a reference
    // to the activity.
    imgEnterView.setOnClickListener(null);
    imgEnterView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
