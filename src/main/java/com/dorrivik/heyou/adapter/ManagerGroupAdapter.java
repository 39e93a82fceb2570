package com.dorrivik.heyou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.group.dragHelper.OnStartDragListener;
import com.dorrivik.heyou.view.GroupDoDialog;

import java.util.Collections;
import java.util.List;

/**
 * Friend groups in their saved order. Pressing a row's handle starts a drag; onItemMove (called
 * by the drag helper) reorders the caller's list itself, which is the order the caller saves.
 * "编辑" renames the group in a GroupDoDialog.
 */
public class ManagerGroupAdapter extends RecyclerView.Adapter<ManagerGroupAdapter.ViewHolder> {
    private List<ResultBean.DataListBean> list;
    private OnStartDragListener dragListener;
    private NaviActivity act;

    public ManagerGroupAdapter(List<ResultBean.DataListBean> list, OnStartDragListener dragListener, NaviActivity act) {
        this.list = list;
        this.dragListener = dragListener;
        this.act = act;
    }

    /** Moves the row at from to to, one step at a time, so every row in between shifts by one. */
    public void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ResultBean.DataListBean bean = list.get(position);
        holder.tvName.setText(bean.groupName);
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" edits: the current name is the hint, groupId the group to rename.
                new GroupDoDialog(act, "1", bean.groupName, bean.groupId).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDrag)
        ImageView ivDrag;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvEdit)
        TextView tvEdit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
