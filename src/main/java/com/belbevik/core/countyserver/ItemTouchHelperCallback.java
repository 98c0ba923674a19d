/*
 * Connects long-press drag in the personal grid to the adapter's reorder logic. Each move step
 * reports the dragged and target positions through MineServerOnMove, and swiping stays disabled.
 * The list passed to the constructor is only stored.
 */
package com.belbevik.core.countyserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private List<CountyServerBean.ItemsBean> mSeverMineBeans = new ArrayList<>();

    private MineServerOnMove mAdapter;

    int fromPosition, toPosition;

    public ItemTouchHelperCallback(MineServerOnMove mAdapter, List<CountyServerBean.ItemsBean> mMineServersAll) {
        this.mAdapter = mAdapter;
        this.mSeverMineBeans = mMineServersAll;
    }

    @Override
    public int getMovementFlags(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipes are still off, because isItemViewSwipeEnabled returns false.
        int swipeFlags = ItemTouchHelper.LEFT;
        // Items can be dragged in any direction, which suits a grid.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipeFlags);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        // Positions come from the binding adapter, so they index the adapter's own data list that
        // onItemChange swaps.
        fromPosition = viewHolder.getBindingAdapterPosition();
        toPosition = target.getBindingAdapterPosition();

        mAdapter.onItemChange(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // True is returned even when the adapter declines a move that involves a locked item.
        return true;
    }

    @Override
    public void onSwiped(
            @NonNull RecyclerView.ViewHolder viewHolder,
            int i) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag starts from a long press on any item, with no separate handle.
        return true;
    }
}
