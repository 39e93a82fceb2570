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
import com.dorrivik.heyou.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice grid of words (positions, modes, heroes). selectPositions holds the picked words in
 * the order they were picked; the callers submit them from there.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    public List<String> selectPositions = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LocationAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Toggles word: a picked word is dropped, another is added while fewer than max are picked.
     * With max 1 the new word replaces the old one; otherwise a full selection refuses it.
     */
    public void setOnSelectListener(String word, int max) {
        if (selectPositions.contains(word)) {
            selectPositions.remove(word);
        } else if (selectPositions.size() < max) {
            selectPositions.add(word);
        } else if (max == 1) {
            selectPositions.clear();
            selectPositions.add(word);
        } else {
            ToastUtil.show("最多选择" + max + "个");
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position));
        holder.tvName.setSelected(selectPositions.contains(list.get(position)));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
