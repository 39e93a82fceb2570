/*
 * Lists the names of the FirearmsListBean items as tappable rows and forwards the tapped position
 * to one listener. It keeps no selection and shows no selected state.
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
import com.dorrivik.heyou.bean.FirearmsListBean;

import java.util.List;

/**
 * Right column of the firearm picker: the firearms of the chosen category. A tap picks one.
 */
public class FirearmsAdapter extends RecyclerView.Adapter<FirearmsAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the owner's changes to this list show once the adapter is notified.
     */
    private List<FirearmsListBean> list;
    private OnItemClickListener onItemClickListener;

    public FirearmsAdapter(Context context, List<FirearmsListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_firearms, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only name is shown from each bean.
        holder.tvName.setText(list.get(position).name);
        // The listener is reattached on every bind, so a recycled row reports its current
        // position.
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
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        /**
         * Binds tvName before any bind call reads it.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
