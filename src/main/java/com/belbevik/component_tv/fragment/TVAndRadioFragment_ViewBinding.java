/*
 * Connects an inflated layout to a TVAndRadioFragment. The constructor looks up each required view
 * by id, stores it in the fragment's field with a type check, and attaches debouncing click
 * listeners that call the fragment's imgPlayTv and imgPlay methods. The two clickable views are
 * also kept here so unbind can detach their listeners. unbind nulls every bound field and may run
 * only once: it clears the target reference, so a second call throws.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioFragment_ViewBinding implements Unbinder {
  private TVAndRadioFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment's own field is cleared separately.
   */
  private View imgPlayTvView;

  private View imgPlayView;

  public TVAndRadioFragment_ViewBinding(final TVAndRadioFragment target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // One lookup serves both the imgPlayTv field and its click handler, so the view is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayTv();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    // img_play has no field on the fragment, only a click method, so imgPlayView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
  }

  @Override
  public void unbind() {
    TVAndRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.imgPlayTv = null;
    target.imgTvLogo = null;
    target.radioView = null;
    target.indicator = null;
    target.viewPager = null;
    target.groupImg = null;
    target.groupTv = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so the view no
    // longer reaches it.
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
