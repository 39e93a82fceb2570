/*
 * Turns match entries from a caller-held list into item_match rows. It maps each match's type code
 * to a fixed label and reports row taps by position through OnItemClickListener. The adapter only
 * displays and forwards, so the response to a tap belongs to the listener the caller sets.
 */
package com.dorrivik.heyou.ui.fragment.match.adapter;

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
import com.dorrivik.heyou.utils.PicassoUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Match rows: cover, name, who may join (type "0" anyone, "1" team circles, "2" chosen circles)
 * and the description. A tap reports the position; the caller opens the sign-up page.
 */
public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public MatchAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is read once and reused for every field of the row.
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.icon, holder.ivIcon);
        holder.tvName.setText(bean.name);
        // The constant is on the left, so a null type does not throw and goes to the else branch
        // like any unknown code. "1" gives 战队圈子 and "2" gives 指定圈子, while "0", null or for example
        // "3" all give 不限制.
        if ("1".equals(bean.type)) {
            holder.tvType.setText("战队圈子");
        } else if ("2".equals(bean.type)) {
            holder.tvType.setText("指定圈子");
        } else {
            holder.tvType.setText("不限制");
        }
        holder.tvContent.setText(bean.content);
        // The listener is replaced on each bind. It reports the bind-time position, and with no
        // listener set a tap does nothing.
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
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        RoundedImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
