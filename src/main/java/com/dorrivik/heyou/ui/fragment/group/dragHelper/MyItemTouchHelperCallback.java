package com.dorrivik.heyou.ui.fragment.group.dragHelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorrivik.heyou.adapter.ManagerGroupAdapter;

/**
 * Reordering of the group list: rows move up and down by drag (started from the handle, not by
 * long press) and are never swiped away. Each move reorders the adapter's list.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ManagerGroupAdapter adapter;

    public MyItemTouchHelperCallback(ManagerGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
