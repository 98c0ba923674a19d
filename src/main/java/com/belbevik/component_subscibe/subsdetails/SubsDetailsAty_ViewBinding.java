/*
 * Binds SubsDetailsAty's view fields to the views in its layout, routes their clicks to the
 * activity's handlers, and undoes both in unbind. The constructor looks up each id under the given
 * root, casts the view to the field's type and assigns it straight into the activity. Eight of
 * those views also get a debouncing click listener, and each of them is kept in a field of this
 * binder so unbind can detach its listener. A binder is single-use: unbind clears the target, and
 * a second call throws.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.IndicatorsView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the bound activity until unbind and is null afterwards, which is how unbind detects a
 * repeated call.
 */
public class SubsDetailsAty_ViewBinding implements Unbinder {
  private SubsDetailsAty target;

  /**
   * These View fields keep only the clickable views, untyped, because they are needed only to
   * remove listeners in unbind.
   */
  private View tvSubscribeView;

  private View imgBackView;

  private View imgShareView;

  private View imgLeftView;

  private View imgRightView;

  private View subsAvatarView;

  private View politicsReleaseView;

  private View subsSubscribeView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have its content
   * view set, or every required lookup fails.
   */
  public SubsDetailsAty_ViewBinding(SubsDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below call its methods when clicked.
   */
  public SubsDetailsAty_ViewBinding(final SubsDetailsAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field from the description string, if the id is
    // absent under source or the view has another type.
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views are fetched untyped first and then cast for the field, so the same View can
    // also take the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    // The debouncing listener filters out repeated clicks that come in quick succession before it
    // forwards to addSub.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'share'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Both imgShare and imgLeft call share, so the two buttons behave the same.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // imgRight, like imgBack, calls toFinish.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    // Tapping the avatar calls toOpenType.
    view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
    target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
    subsAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenType();
      }
    });
    // The politics_jour_release id is bound to the politics_release field and the toPoliticsIwill
    // handler.
    view = Utils.findRequiredView(source, R.id.politics_jour_release, "field 'politics_release' and method 'toPoliticsIwill'");
    target.politics_release = Utils.castView(view, R.id.politics_jour_release, "field 'politics_release'", ImageView.class);
    politicsReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoliticsIwill();
      }
    });
    target.subsName = Utils.findRequiredViewAsType(source, R.id.subs_name, "field 'subsName'", TextView.class);
    target.subsEvaluate = Utils.findRequiredViewAsType(source, R.id.subs_evaluate, "field 'subsEvaluate'", TextView.class);
    // subsSubscribe and tvSubscribe both lead to addSub.
    view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
    target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
    subsSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    // The remaining text, layout, pager and indicator fields are bound without listeners, so
    // unbind only nulls them.
    target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
    target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
    target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
    target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
    target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
    target.subs_ip = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subs_ip'", CommentTextView.class);
    // subsVp2 and subsVp are separate ViewPager2 fields bound to different ids.
    target.subsVp2 = Utils.findRequiredViewAsType(source, R.id.subs_vp2, "field 'subsVp2'", ViewPager2.class);
    target.subsLineInd = Utils.findRequiredViewAsType(source, R.id.subs_line_ind, "field 'subsLineInd'", IndicatorsView.class);
  }

  @Override
  public void unbind() {
    SubsDetailsAty target = this.target;
    // Guards against a second unbind; the target is cleared first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.subsIndicator = null;
    target.subsVp = null;
    target.subsDetailAppbar = null;
    target.tvName = null;
    target.tvSubscribe = null;
    target.ivAvatar = null;
    target.imgBack = null;
    target.imgShare = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.subsAvatar = null;
    target.politics_release = null;
    target.subsName = null;
    target.subsEvaluate = null;
    target.subsSubscribe = null;
    target.subsFance = null;
    target.subsAsk = null;
    target.subsAction = null;
    target.subsLive = null;
    target.llTop = null;
    target.subsAuthentication = null;
    target.subsIntroduce = null;
    target.subs_ip = null;
    target.subsVp2 = null;
    target.subsLineInd = null;

    // Removing each listener breaks the link from a view to a listener that captures the activity,
    // so a view still referenced elsewhere no longer keeps the activity reachable.
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    subsAvatarView.setOnClickListener(null);
    subsAvatarView = null;
    politicsReleaseView.setOnClickListener(null);
    politicsReleaseView = null;
    subsSubscribeView.setOnClickListener(null);
    subsSubscribeView = null;
  }
}
