/*
 * Inflates one item_emot row per sticker, sets its image from the EmoticonBean's resource id, and
 * reports a tapped position to the single registered listener.
 */
package com.dorrivik.heyou.rong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.rong.bean.EmoticonBean;

import java.util.List;

/**
 * Sticker grid of a custom emoticon tab. A tap reports the position; the tab posts the sticker.
 */
public class EmotAdaper extends RecyclerView.Adapter<EmotAdaper.ViewHolder> {
    private Context context;
    private List<EmoticonBean> list;
    /**
     * Optional; taps before a listener is set do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public EmotAdaper(Context context, List<EmoticonBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_emot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.ivEmot.setImageResource(list.get(position).resource);
        // A new listener is set on every bind, so a recycled row reports the position it was last
        // bound to.
        holder.ivEmot.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivEmot)
        ImageView ivEmot;

        ViewHolder(View view) {
            super(view);
            // Fills ivEmot through the generated binding; the row must contain R.id.ivEmot as an
            // ImageView or this throws.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        /**
         * position indexes the adapter's list of EmoticonBean.
         */
        void OnItemClick(int position);
    }
}
