/*
 * Binds the views of TVAndRadioTwoFragment's layout to its fields and routes clicks to its
 * methods, covering the player, channel list, program lists, share and menu views. The constructor
 * finds every required view by id and casts it to the field's type. For each clickable view it
 * attaches a debouncing listener that calls imgPlayTv, toShare, showProgram or imgPlay on the
 * fragment. The clickable views are kept in private fields so unbind can detach their listeners
 * after nulling each fragment field, and a second unbind throws.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.NestedScrollableHost;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioTwoFragment_ViewBinding implements Unbinder {
  private TVAndRadioTwoFragment target;

  /**
   * One field per clickable view; these are the only references unbind uses to reach them again.
   */
  private View imgPlayTvView;

  private View tvShareView;

  private View tvMenuView;

  private View ivMenuView;

  private View imgPlayView;

  public TVAndRadioTwoFragment_ViewBinding(final TVAndRadioTwoFragment target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // The view is found once, cast into the fragment's field, and reused as the click source, so
    // the field and the handler refer to the same instance.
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
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    // castView throws with the given description if the view at tv_share is not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'toShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    // tv_menu and iv_menu both call showProgram, so either one triggers it; each gets its own
    // listener and its own saved reference.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'showProgram'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'showProgram'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    // These list and container views take no clicks, so they are only assigned here and later
    // nulled.
    target.channelList = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'channelList'", RecyclerView.class);
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.channel_layout, "field 'channelLayout'", NestedScrollableHost.class);
    target.programLl = Utils.findRequiredViewAsType(source, R.id.program_ll, "field 'programLl'", LinearLayout.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'dateRv'", RecyclerView.class);
    target.programRV = Utils.findRequiredViewAsType(source, R.id.program_recyclerView, "field 'programRV'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", CommonDiscusBottomView.class);
    // img_play is bound to a method only; imgPlayView is the single reference to it, needed to
    // remove its listener in unbind.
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
    TVAndRadioTwoFragment target = this.target;
    // Guards against a second unbind: target is cleared right below, so a repeat call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment drop its references to these views.
    target.videoPlayer = null;
    target.imgPlayTv = null;
    target.imgTvLogo = null;
    target.radioView = null;
    target.indicator = null;
    target.viewPager = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.llName = null;
    target.ivPlaying = null;
    target.tvName = null;
    target.tvChannel = null;
    target.tvShare = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.channelList = null;
    target.channelLayout = null;
    target.programLl = null;
    target.dateRv = null;
    target.programRV = null;
    target.bottomView = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the fragment, so leaving them attached would keep it reachable from the views.
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
