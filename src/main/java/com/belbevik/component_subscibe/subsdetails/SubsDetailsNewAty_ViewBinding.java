/*
 * Binds SubsDetailsNewAty's view fields to the views in its layout, routes their clicks to the
 * activity's handlers, and reverses both in unbind. The constructor looks up each id under the
 * given root, casts the view to the field's type and writes it directly into the activity. Eight
 * of those views also get a debouncing click listener, and each of them is kept in a field of this
 * binder so unbind can detach its listener. A binder is used once: unbind clears the target, and a
 * second call throws.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.view.CommentTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubsDetailsNewAty_ViewBinding implements Unbinder {
  /**
   * Refers to the bound activity until unbind and is null after it; unbind relies on that null to
   * reject a repeated call.
   */
  private SubsDetailsNewAty target;

  /**
   * These untyped View fields hold only the clickable views, kept solely so unbind can remove
   * their listeners.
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
   * Looks views up under the window's decor view, so the content view must already be set or every
   * required lookup throws.
   */
  public SubsDetailsNewAty_ViewBinding(SubsDetailsNewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners created below call back into it.
   */
  public SubsDetailsNewAty_ViewBinding(final SubsDetailsNewAty target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the field named from the description string, when the id is
    // missing under source or the view is of another type.
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
    // The layout id is subs_detail_coordinatorLayou, bound to the subsDetailCoordinatorLayout
    // field.
    target.subsDetailCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.subs_detail_coordinatorLayou, "field 'subsDetailCoordinatorLayout'", CoordinatorLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Each clickable view is first found as a plain View and then cast, so one reference serves
    // the field, the listener and the unbind cleanup.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    // The debouncing listener filters out repeated clicks that come in quick succession before it
    // calls addSub.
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
    // imgLeft calls share, just as imgShare does.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // imgRight calls toFinish, the same handler as imgBack.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    // The avatar's click goes to toOpenType.
    view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
    target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
    subsAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenType();
      }
    });
    // The politics_jour_release id fills the politics_release field, and its clicks go to
    // toPoliticsIwill.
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
    // subsSubscribe shares the addSub handler with tvSubscribe.
    view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
    target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
    subsSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    // From here on, views are bound without listeners, so unbind only has to null these fields.
    target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
    target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
    target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
    target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    // subsDetailRv is bound as a RelativeLayout.
    target.subsDetailRv = Utils.findRequiredViewAsType(source, R.id.subs_detail_rv, "field 'subsDetailRv'", RelativeLayout.class);
    target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
    target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
    target.subs_ip = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subs_ip'", CommentTextView.class);
    // middleRv and bottomRv are both bound as ViewPager2.
    target.middleRv = Utils.findRequiredViewAsType(source, R.id.middle_rv, "field 'middleRv'", ViewPager2.class);
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'bottomRv'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SubsDetailsNewAty target = this.target;
    // Rejects a second unbind; this.target is cleared before anything else, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding the views once the binding is
    // over.
    target.subsIndicator = null;
    target.subsVp = null;
    target.subsDetailAppbar = null;
    target.subsDetailCoordinatorLayout = null;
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
    target.subsDetailRv = null;
    target.subsAuthentication = null;
    target.subsIntroduce = null;
    target.subs_ip = null;
    target.middleRv = null;
    target.bottomRv = null;

    // Detaching each listener cuts the path from a view to the listener that captures the
    // activity, so a view that outlives the activity no longer keeps it reachable.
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
