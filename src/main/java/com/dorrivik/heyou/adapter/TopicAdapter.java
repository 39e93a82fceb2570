/*
 * Lists a question's answer options, lettered by their position, and highlights the one at select.
 * A click only reports the position through OnItemClickListener. The highlight moves only when the
 * caller calls setSelect, which redraws every row.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.AnswerListBean;

import java.util.List;

/**
 * The options of the current test question. setSelect marks the chosen one (-1: none).
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private Context context;
    private List<AnswerListBean> list;
    /**
     * Index of the highlighted option. -1 matches no position, so nothing is highlighted.
     */
    private int select = -1;
    private OnItemClickListener onItemClickListener;

    public TopicAdapter(Context context, List<AnswerListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect(int select) {
        this.select = select;
        // Every row is redrawn, so the row that was selected before loses its highlight as well.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Options are lettered A, B, C... in list order.
        holder.tvOption.setText((char) ('A' + position) + ". " + list.get(position).options);
        // setSelected sets the view's selected state, which a state-list background or text colour
        // in the layout can respond to.
        holder.tvOption.setSelected(position == select);
        // Clicking doesn't change select here, so the caller must call setSelect to move the
        // highlight.
        holder.tvOption.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero options.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOption)
        TextView tvOption;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
