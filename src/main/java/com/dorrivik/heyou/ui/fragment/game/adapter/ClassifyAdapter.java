/*
 * Shows each DataListBean's name as a row and marks one row through the select index. A tap only
 * reports its position to the listener, and the owner moves the mark by calling
 * setOnSelectListener, which redraws every row.
 */
package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;

import java.util.List;

/**
 * Left column of the firearm picker: the weapon categories, the shown one marked. The first
 * category is marked at start, as its firearms fill the right column first.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Index of the marked row. Starting at 0 marks the first category before any tap, and a value
     * outside the list marks no row.
     */
    private int select = 0;
    private OnItemClickListener onItemClickListener;

    /** type is the game the categories belong to (1 Valorant, else Hpjy); the rows look alike. */
    public ClassifyAdapter(Context context, List<ResultBean.DataListBean> list, int type) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and rebinds all rows, so the old mark clears and the new one shows. For
     * example, 2 selects the third row.
     */
    public void setOnSelectListener(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).name);
        // Selected state is set on every bind, so a recycled row never keeps a stale mark.
        holder.tvName.setSelected(position == select);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
