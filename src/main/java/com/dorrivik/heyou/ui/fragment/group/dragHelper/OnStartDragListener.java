package com.dorrivik.heyou.ui.fragment.group.dragHelper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a row, e.g. when its drag handle is touched.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
