/*
 * Wires the views of a TV detail screen into the fields of a TVDetailAty and routes four click
 * targets to its handler methods, then undoes that wiring in unbind. The constructor looks up each
 * required view by id under a source view, which defaults to the activity window's decor view, and
 * assigns it to the matching activity field. For each clickable view it also keeps its own
 * reference so the listener can be detached later. unbind may succeed only once per binding: it
 * nulls every bound field and clears each stored listener.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TVDetailAty_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private TVDetailAty target;

  /**
   * Kept so unbind can remove the click listener; the same View also backs target.imgTvAd.
   */
  private View imgTvAdView;

  private View txtSubscribeView;

  /**
   * txtPastDate and imgPlay get no field on the target, so these references are the only handles
   * to those views after construction.
   */
  private View txtPastDateView;

  private View imgPlayView;

  public TVDetailAty_ViewBinding(TVDetailAty target) {
    // Uses the whole window decor view as the lookup root, so the activity's content view must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TVDetailAty_ViewBinding(final TVDetailAty target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted text only names the field in that error message.
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a rapid double tap calls imgTvAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgTvAd();
      }
    });
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'dateRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgChannel = Utils.findRequiredViewAsType(source, R.id.img_channel, "field 'imgChannel'", ImageView.class);
    target.txtCateName = Utils.findRequiredViewAsType(source, R.id.txt_cate_name, "field 'txtCateName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtLiveTime = Utils.findRequiredViewAsType(source, R.id.txt_live_time, "field 'txtLiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_subscribe, "field 'txtSubscribe' and method 'txtSubscribe'");
    target.txtSubscribe = Utils.castView(view, R.id.txt_subscribe, "field 'txtSubscribe'", TextView.class);
    txtSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.txtSubscribe();
      }
    });
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // Only the click handler is bound here; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.txt_past_date, "method 'txtPastDate'");
    txtPastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.txtPastDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgPlay();
      }
    });
  }

  @Override
  public void unbind() {
    TVDetailAty target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent even if a later step throws.
    this.target = null;

    target.layoutTv = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.imgTvAd = null;
    target.dateRecyclerView = null;
    target.txtTitle = null;
    target.imgChannel = null;
    target.txtCateName = null;
    target.txtDate = null;
    target.txtLiveTime = null;
    target.txtSubscribe = null;
    target.layoutDetailBottom = null;

    // The anonymous listeners capture the final target parameter, so removing them drops their
    // hold on the activity.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    txtSubscribeView.setOnClickListener(null);
    txtSubscribeView = null;
    txtPastDateView.setOnClickListener(null);
    txtPastDateView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
