/*
 * Reorders list items by dragging: subclasses supply the adapter and its backing list, and each
 * move swaps entries in that list before notifying the adapter. Swiping is not supported. Drags
 * start only through the ItemTouchHelper's startDrag, since long-press dragging is off.
 */
package com.quavalio.component.user.phrase;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * @描述: 常用语拖动辅助类
 */
public abstract class PhraseItemTouchCallback extends ItemTouchHelper.Callback {

    @NonNull
    public abstract RecyclerView.Adapter getAdapter();

    @NonNull
    public abstract List getData();

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int flags;
        // GridLayoutManager extends LinearLayoutManager, so grids also get only up and down; other
        // layout managers get no movement, and swipe flags are always zero.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            flags = 0;
        }
        final int dragFlags = makeMovementFlags(flags, 0);
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        final int from = source.getAdapterPosition();
        final int to = target.getAdapterPosition();
        // Adjacent swaps shift the items in between. Dragging from 1 to 4 swaps 1-2, 2-3 and 3-4,
        // which puts the item at 4 and moves items 2 to 4 up by one, matching notifyItemMoved.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

}
