/*
 * Controls long-press dragging in the list through ItemTouchHelper, with swiping turned off. Only
 * editable and disabled rows can be picked up, and a drop is accepted only between two editable
 * rows, with the move handed to the ItemTouchAdapter. Rows that implement DragViewHolder are told
 * when a drag starts and when it ends.
 */
package com.xiaomi.mico.music.all;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.xiaomi.mico.api.model.MusicChannel;

/**
 * Long-press drag of the channel grid: a channel of the "my" section (fixed ones included, which
 * starts edit mode) can be picked up, and only an editable channel's place can take it. Items are
 * not swiped.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    public DragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // Returning 0 means the helper never lifts this row, so any other view type stays fixed in
        // place.
        if (type != MusicChannel.ITEM_TYPE_EDITABLE && type != MusicChannel.ITEM_TYPE_DISABLE) {
            return 0;
        }
        // A lifted row may move in all four directions. The swipe flags are 0, so no row can be
        // swiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // A disabled row can be lifted but never swaps, and nothing can be dropped onto one.
        // Returning false leaves both positions unchanged.
        if (viewHolder.getItemViewType() != MusicChannel.ITEM_TYPE_EDITABLE
                || target.getItemViewType() != MusicChannel.ITEM_TYPE_EDITABLE) {
            return false;
        }
        // The adapter's answer tells the helper whether the move took place.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // super runs first so the helper's own selection handling is done before the row reacts.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onDragStart(viewHolder);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the row has been dropped and its animation has settled, so this is
        // where the drag ends.
        if (viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onDragFinish();
        }
    }
}
