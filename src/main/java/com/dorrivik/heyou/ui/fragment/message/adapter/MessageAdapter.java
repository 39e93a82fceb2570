/*
 * Fills item_message rows from a caller-held notice list. It forwards three kinds of tap (row,
 * left button and right button) to one OnItemClickListener by position. Which controls show is
 * decided on each bind from two string codes on the entry. So after the entry's ischuli becomes
 * "1" and the row is rebound, the buttons give way to the handled label. The adapter sends nothing
 * itself and changes no entry.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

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
 * System notice rows. Requests that need an answer (type "2" circle join request, "6" team
 * invitation) show 拒绝 (OnLeftClick) and 同意 (OnRightClick) until handled (ischuli "1"), then
 * 已处理. A tap on the row reports OnItemClick.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public MessageAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        holder.tvContent.setText(bean.content);
        holder.tvAdTime.setText(bean.adtime);
        // Only types "2" and "6" take an answer; null or any other type falls to the first branch.
        boolean answerable = "2".equals(bean.type) || "6".equals(bean.type);
        // Each branch sets both views, because a recycled row may still show the other state from
        // its previous entry. Example: type "6" with ischuli "0" shows llDo; the same entry with
        // ischuli "1" shows only tvDone; type "3" shows neither.
        if (!answerable) {
            holder.llDo.setVisibility(View.GONE);
            holder.tvDone.setVisibility(View.GONE);
        } else if ("1".equals(bean.ischuli)) {
            holder.llDo.setVisibility(View.GONE);
            holder.tvDone.setVisibility(View.VISIBLE);
        } else {
            holder.llDo.setVisibility(View.VISIBLE);
            holder.tvDone.setVisibility(View.GONE);
        }
        // All three listeners are replaced on every bind and report the same bind-time position.
        // The listener tells the taps apart only by which method is called, and with none set a
        // tap does nothing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnLeftClick(position);
                }
            }
        });
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnRightClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvAdTime)
        TextView tvAdTime;
        @BindView(R.id.llDo)
        LinearLayout llDo;
        @BindView(R.id.tvLeft)
        TextView tvLeft;
        @BindView(R.id.tvRight)
        TextView tvRight;
        @BindView(R.id.tvDone)
        TextView tvDone;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnLeftClick(int position);

        void OnRightClick(int position);
    }
}
