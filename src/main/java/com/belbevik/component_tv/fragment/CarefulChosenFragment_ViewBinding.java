/*
 * Binds CarefulChosenFragment's view fields to views in its inflated layout and wires the play
 * image's click to its onClick method, then clears everything in unbind. Every lookup is required,
 * so a missing or wrongly typed view fails when binding, not later when the field is used. The
 * constructor must come before any use of the fields, and unbind may run only once.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.SDTVPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarefulChosenFragment_ViewBinding implements Unbinder {
  private CarefulChosenFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View imgPlayView;

  @UiThread
  public CarefulChosenFragment_ViewBinding(CarefulChosenFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recyclerView, "field 'classifyRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps do not call
    // playWithModel repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefulChosenFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.refreshLayout = null;
    target.classifyRecyclerView = null;
    target.imgPlay = null;
    target.imgTvLogo = null;
    target.groupImg = null;

    // Removing the listener drops its reference to the fragment held by the view.
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
