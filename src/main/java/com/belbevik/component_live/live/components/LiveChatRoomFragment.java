/*
 * Chat room panel for a live stream, made of a RecyclerView of plain text lines, a jump-to-bottom
 * indicator, a send button and a container for gift animations. initView sets up
 * LPAnimationManager with the gift container and attaches the adapter. initViewModel subscribes to
 * LiveChatRoomViewModel's chat lines, and loadInitData starts their production. A new line scrolls
 * the list to the end only when it is already at the bottom; otherwise the more indicator appears.
 * The send button queues one of three sample gift animations, chosen at random.
 */
package com.belbevik.component_live.live.components;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.player.livegift.AnimMessage;
import com.belbevik.core.player.livegift.LPAnimationManager;
import com.belbevik.core.util.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

public class LiveChatRoomFragment extends BaseFragment {

    /**
     * Returns a new fragment with no arguments set.
     */
    public static Fragment newInstance(String liveCode) {
        LiveChatRoomFragment fragment = new LiveChatRoomFragment();
        return fragment;
    }
    @BindView(R2.id.live_chat_room_recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.live_chat_room_more)
    ImageView mLiveChatMore;
    @BindView(R2.id.live_chat_room_release)
    Button mLiveChatSend;
    @BindView(R2.id.live_chat_room_gift_container)
    LinearLayout mLiveChatRoomGiftContainer;

    private LiveChatRoomViewModel mLiveChatRoomViewModel;
    private LiveChatRoomAdapter mLiveChatRoomAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_chatroom;
    }

    @Override
    protected void initView() {
        // Initialised here and released in onDestroy, so gift animations only run while this
        // fragment exists; the container is registered after init.
        LPAnimationManager.init(getContext());
        LPAnimationManager.addGiftContainer(mLiveChatRoomGiftContainer);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveChatRoomAdapter = new LiveChatRoomAdapter();
        mRecycle.setAdapter(mLiveChatRoomAdapter);
        // NoDoubleClickListener filters out rapid repeat taps before onNoDoubleClick runs.
        mLiveChatSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // nextInt(3) gives 0, 1 or 2, which picks one of the three sample gift messages
                // below.
                int r = new Random().nextInt(3);
                if (r == 0)
                    LPAnimationManager.addAnimalMessage(new AnimMessage("yu", "", 1, "飞机"));
                else if (r == 1)
                    LPAnimationManager.addAnimalMessage(new AnimMessage("y22", "", 1, "飞1222231机"));
                else
                    LPAnimationManager.addAnimalMessage(new AnimMessage("y2222", "", 1, "飞1231机"));
            }
        });
    }

    @Override
    protected void initViewModel() {
        mLiveChatRoomViewModel = getFragmentScopeVM(LiveChatRoomViewModel.class);
        mLiveChatRoomViewModel.mLiveChatListData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // canScrollVertically(1) is true when content remains below the visible area,
                // meaning the user has scrolled up. In that case the line is appended without
                // moving the list, and the more icon is shown instead.
                if (mRecycle.canScrollVertically(1)) {
                    mLiveChatRoomAdapter.addData(str);
                    mLiveChatMore.setVisibility(View.VISIBLE);
                } else {
                    mLiveChatRoomAdapter.addData(str);
                    // The list is already at the bottom, so it follows the new line.
                    smoothToBottom();
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        mLiveChatRoomViewModel.requestLiveChatListData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The views can be unbound at this point, and a null mRecycle means there is nothing to
        // scroll.
        if (mRecycle != null) {
            // The list jumps to the end only when the device rotates to portrait while content
            // remains below; in landscape, or when already at the bottom, nothing moves.
            if (mRecycle.canScrollVertically(1)) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    smoothToBottom();
                }
            }
        }

    }

    public void smoothToBottom() {
        if (mRecycle != null) {
            // Because the more icon is hidden here, any scroll to the end also clears the unread
            // hint.
            mLiveChatMore.setVisibility(View.GONE);
            mRecycle.smoothScrollToPosition(mLiveChatRoomAdapter.getItemCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LPAnimationManager.release();
    }

    /**
     * Binder adapter that maps String items to ChatItemBinder; no other item type is registered.
     */
    private static class LiveChatRoomAdapter extends BaseBinderAdapter {
        public LiveChatRoomAdapter() {
            addItemBinder(String.class, new ChatItemBinder());
        }

        private static class ChatItemBinder extends QuickItemBinder<String> {

            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(@NotNull BaseViewHolder holder, String data) {
                // Each item is the chat string, shown as it is.
                holder.setText(R.id.live_chat_room_item_content, data);
            }
        }
    }
}
