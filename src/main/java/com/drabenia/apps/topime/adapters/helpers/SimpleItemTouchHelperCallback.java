/*
 * Connects ItemTouchHelper gestures to an ItemTouchHelperAdapter and ItemTouchHelperViewHolder.
 * Every row can be dragged up or down and swiped toward the start or end. A drag reports source
 * and target adapter positions to onItemMove, and a swipe reports the row's position to
 * onItemDismiss. While a row is being dragged or swiped its holder gets onItemSelected, then
 * onItemClear when the gesture ends. Holders must implement ItemTouchHelperViewHolder, or the
 * casts throw.
 */
package com.drabenia.apps.topime.adapters.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Hands a list's swipes and moves to its ItemTouchHelperAdapter, and a row's selection to its holder. */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions come first and swipe directions second; START and END follow the layout
        // direction, so right-to-left layouts swap sides.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's boolean tells ItemTouchHelper whether the move actually took place.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper also calls this with the idle state, and with a null holder, when a
        // gesture ends, so the cast happens only while a drag or swipe is active.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the view first; the holder is then told to drop its selected look.
        super.clearView(recyclerView, viewHolder);
        ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
    }
}
