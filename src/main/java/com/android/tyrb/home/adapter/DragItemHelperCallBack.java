/*
 * Configures ItemTouchHelper for drag-only reordering of column lists. The first item can be
 * neither picked up nor used as a drop target. Grids drag in four directions and other layouts
 * only vertically, and no swipe direction is enabled. Each accepted move is forwarded to
 * CustomColumnAdapter.onItemMove so the data follows the views.
 */
package com.android.tyrb.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragItemHelperCallBack extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags for position 0 mean the helper never starts a drag on the first item.
        if (viewHolder.getLayoutPosition() == 0) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        if (fromPosition == 0) {
            return false;
        }
        int toPosition = target.getAdapterPosition();
        // Refusing a drop onto position 0 keeps other items from displacing the pinned first item.
        if (toPosition == 0) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof CustomColumnAdapter) {
            CustomColumnAdapter adapter = (CustomColumnAdapter) recyclerView.getAdapter();
            adapter.onItemMove(fromPosition, toPosition);
        }
        // Returning true tells the helper the move happened, so it keeps tracking the dragged view
        // at its new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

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
