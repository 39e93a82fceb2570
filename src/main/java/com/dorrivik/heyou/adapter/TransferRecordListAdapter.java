/*
 * Shows ledger rows from the caller's list: name, adtime and content go straight into three
 * TextViews, with no formatting. A tap anywhere on the row reports its position through
 * OnItemClickListener, if one is set. A null list shows an empty list.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;

import java.util.List;

/**
 * Wallet ledger / transfer rows: what (name), when (adtime) and the amount (content, signed as
 * the server sends it).
 */
public class TransferRecordListAdapter extends RecyclerView.Adapter<TransferRecordListAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Optional. Until it is set, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public TransferRecordListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but is not attached, because
        // RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        holder.tvTime.setText(bean.adtime);
        // The amount is shown exactly as content holds it. No sign, currency or decimal formatting
        // is added here.
        holder.tvMoney.setText(bean.content);
        // position is the index at bind time, and the handler passes it to the listener unchanged.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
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
        // Null-safe, so the adapter can be set on the RecyclerView before the list is loaded.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implementers use the position to index the same list they passed in.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
