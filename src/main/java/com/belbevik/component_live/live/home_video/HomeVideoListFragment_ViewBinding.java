/*
 * Connects the fragment's eight view fields to the views of an inflated layout and later detaches
 * them. The constructor looks up each id in source, checks its type and writes it into target.
 * unbind nulls the same fields and drops target, so it can succeed only once per binding.
 */
package com.belbevik.component_live.live.home_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;

public class HomeVideoListFragment_ViewBinding implements Unbinder {
  private HomeVideoListFragment target;

  public HomeVideoListFragment_ViewBinding(HomeVideoListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_vertical_player, "field 'mVerticalLivePlayer'", HomeVideoListPlayerView.class);
    target.mHomeVideoShare = Utils.findRequiredViewAsType(source, R.id.home_video_list_share, "field 'mHomeVideoShare'", ImageView.class);
    target.mHomeVideoComment = Utils.findRequiredViewAsType(source, R.id.home_video_list_comment, "field 'mHomeVideoComment'", ImageView.class);
    target.mHomeVideoLike = Utils.findRequiredViewAsType(source, R.id.home_video_list_like, "field 'mHomeVideoLike'", ImageView.class);
    target.mHomeListLikeCount = Utils.findRequiredViewAsType(source, R.id.home_video_list_like_count, "field 'mHomeListLikeCount'", TextView.class);
    target.mHomeListCommentCount = Utils.findRequiredViewAsType(source, R.id.home_video_list_comment_count, "field 'mHomeListCommentCount'", TextView.class);
    target.mHomeListDetailTitle = Utils.findRequiredViewAsType(source, R.id.home_video_list_detail_title, "field 'mHomeListDetailTitle'", TextView.class);
    target.mHomeVideoCover = Utils.findRequiredViewAsType(source, R.id.home_video_list_cover, "field 'mHomeVideoCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeVideoListFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalLivePlayer = null;
    target.mHomeVideoShare = null;
    target.mHomeVideoComment = null;
    target.mHomeVideoLike = null;
    target.mHomeListLikeCount = null;
    target.mHomeListCommentCount = null;
    target.mHomeListDetailTitle = null;
    target.mHomeVideoCover = null;
  }
}
