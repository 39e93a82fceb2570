/*
 * Shows plain strings as tappable cells with at most one marked. A tap only reports its position;
 * the owner decides the pick and passes it back through setOnSelectListener, which redraws all
 * cells.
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

import java.util.List;

/**
 * Single-choice grid of words (rank, server area, mode). The caller marks the pick with
 * setOnSelectListener after a tap.
 */
public class DuanWeiAdapter extends RecyclerView.Adapter<DuanWeiAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * -1 matches no position, so no cell is marked until the owner picks one.
     */
    private int select = -1;
    private OnItemClickListener onItemClickListener;

    public DuanWeiAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the marked index and rebinds everything, and passing -1 clears the mark. For
     * example, passing 0 and then 3 moves the mark from the first cell to the fourth.
     */
    public void setOnSelectListener(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_duan_wei, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position));
        // Reset on each bind so recycled cells drop an old mark.
        holder.tvName.setSelected(position == select);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
