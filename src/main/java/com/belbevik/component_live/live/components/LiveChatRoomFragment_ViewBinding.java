/*
 * ButterKnife binding for LiveChatRoomFragment. The constructor looks up the four views by id in
 * the inflated layout and assigns them to the fragment's fields, and unbind sets them back to
 * null. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all four ids.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

public class LiveChatRoomFragment_ViewBinding implements Unbinder {
  private LiveChatRoomFragment target;

  @UiThread
  public LiveChatRoomFragment_ViewBinding(LiveChatRoomFragment target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.live_chat_room_recycle, "field 'mRecycle'", RecyclerView.class);
    target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_chat_room_more, "field 'mLiveChatMore'", ImageView.class);
    target.mLiveChatSend = Utils.findRequiredViewAsType(source, R.id.live_chat_room_release, "field 'mLiveChatSend'", Button.class);
    target.mLiveChatRoomGiftContainer = Utils.findRequiredViewAsType(source, R.id.live_chat_room_gift_container, "field 'mLiveChatRoomGiftContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatRoomFragment target = this.target;
    // Because target is cleared below, any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds its views, which is why the
    // fragment checks mRecycle for null.
    target.mRecycle = null;
    target.mLiveChatMore = null;
    target.mLiveChatSend = null;
    target.mLiveChatRoomGiftContainer = null;
  }
}
