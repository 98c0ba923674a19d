/*
 * Binds and releases the views of VerticalLiveFragment. The constructor finds twenty-two views in
 * the given root by id and stores each, typed, in a field of the fragment. unbind drops the link
 * and then sets each of those fields back to null, so every lookup in the constructor has a
 * matching clear in unbind.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.view.HoriScrollRecycle;

public class VerticalLiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private VerticalLiveFragment target;

  /**
   * source must be the root view that holds all of these ids.
   */
  public VerticalLiveFragment_ViewBinding(VerticalLiveFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.mLiveVerticalViewers = Utils.findRequiredViewAsType(source, R.id.live_vertical_viewers, "field 'mLiveVerticalViewers'", RecyclerView.class);
    target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_chat_more, "field 'mLiveChatMore'", TextView.class);
    target.mLiveChatRecycle = Utils.findRequiredViewAsType(source, R.id.live_chat_recycle, "field 'mLiveChatRecycle'", HoriScrollRecycle.class);
    target.mLiveLikeView = Utils.findRequiredViewAsType(source, R.id.live_like_view, "field 'mLiveLikeView'", KsgLikeView.class);
    target.mLiveVerticalClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_close, "field 'mLiveVerticalClose'", ImageView.class);
    target.mLiveVerticalGift = Utils.findRequiredViewAsType(source, R.id.live_vertical_gift, "field 'mLiveVerticalGift'", ImageView.class);
    target.mLiveVerticalLike = Utils.findRequiredViewAsType(source, R.id.live_vertical_like, "field 'mLiveVerticalLike'", ImageView.class);
    target.mLiveVerticalMenu = Utils.findRequiredViewAsType(source, R.id.live_vertical_menu, "field 'mLiveVerticalMenu'", ImageView.class);
    target.mLiveVerticalMoney = Utils.findRequiredViewAsType(source, R.id.live_vertical_money, "field 'mLiveVerticalMoney'", ImageView.class);
    // The player is a HomeVideoListPlayerView, so the layout must use that class under
    // live_vertical_player.
    target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_vertical_player, "field 'mVerticalLivePlayer'", HomeVideoListPlayerView.class);
    target.mLiveVerticalPreBG = Utils.findRequiredViewAsType(source, R.id.live_vertical_pre_bg, "field 'mLiveVerticalPreBG'", ImageView.class);
    // The shop button is an ImageButton, unlike the other vertical controls, which are ImageViews.
    target.mLiveVerticalShop = Utils.findRequiredViewAsType(source, R.id.live_vertical_shop, "field 'mLiveVerticalShop'", ImageButton.class);
    target.mLiveVerticalTalk = Utils.findRequiredViewAsType(source, R.id.live_vertical_talk, "field 'mLiveVerticalTalk'", TextView.class);
    // Typed as ConstraintLayout, so the view with that id must be one.
    target.mLiveVerticalContainer = Utils.findRequiredViewAsType(source, R.id.live_vertical_container, "field 'mLiveVerticalContainer'", ConstraintLayout.class);
    target.mLiveUserAvatar = Utils.findRequiredViewAsType(source, R.id.live_user_avatar, "field 'mLiveUserAvatar'", ImageView.class);
    target.mLiveUserName = Utils.findRequiredViewAsType(source, R.id.live_user_name, "field 'mLiveUserName'", TextView.class);
    target.mLiveUserSubs = Utils.findRequiredViewAsType(source, R.id.live_user_subs, "field 'mLiveUserSubs'", TextView.class);
    target.mLiveUserInfo = Utils.findRequiredViewAsType(source, R.id.live_user_info, "field 'mLiveUserInfo'", LinearLayout.class);
    target.mLiveViewersCount = Utils.findRequiredViewAsType(source, R.id.live_viewers_count, "field 'mLiveViewersCount'", TextView.class);
    target.mLiveVerticalTitle = Utils.findRequiredViewAsType(source, R.id.live_vertical_title, "field 'mLiveVerticalTitle'", TextView.class);
    target.mLiveVerticalStatus = Utils.findRequiredViewAsType(source, R.id.live_vertical_status, "field 'mLiveVerticalStatus'", TextView.class);
    // A CardView. Any field added to the fragment needs a lookup here and a null in unbind.
    target.mShopRecommendContainer = Utils.findRequiredViewAsType(source, R.id.shop_recommend_container, "field 'mShopRecommendContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    VerticalLiveFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is dropped first, so any later call hits the check above.
    this.target = null;

    // Nulling the fields lets the views be collected even if the fragment object is kept.
    target.mLiveVerticalViewers = null;
    target.mLiveChatMore = null;
    target.mLiveChatRecycle = null;
    target.mLiveLikeView = null;
    target.mLiveVerticalClose = null;
    target.mLiveVerticalGift = null;
    target.mLiveVerticalLike = null;
    target.mLiveVerticalMenu = null;
    target.mLiveVerticalMoney = null;
    target.mVerticalLivePlayer = null;
    target.mLiveVerticalPreBG = null;
    target.mLiveVerticalShop = null;
    target.mLiveVerticalTalk = null;
    target.mLiveVerticalContainer = null;
    target.mLiveUserAvatar = null;
    target.mLiveUserName = null;
    target.mLiveUserSubs = null;
    target.mLiveUserInfo = null;
    target.mLiveViewersCount = null;
    target.mLiveVerticalTitle = null;
    target.mLiveVerticalStatus = null;
    target.mShopRecommendContainer = null;
  }
}
