/*
 * Shows list entries in item_user_circle rows with an icon, a name and a kind label chosen by
 * type. Row taps go through OnItemClickListener with the position captured at bind time. The list
 * is the caller's own reference: the caller adds entries and notifies the adapter.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Circles I joined: logo, name and kind (type "0" team circle, else ordinary). A tap reports the
 * position; the caller opens the circle.
 */
public class UserCircleAdapter extends RecyclerView.Adapter<UserCircleAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public UserCircleAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).icon, holder.ivIcon);
        holder.tvName.setText(list.get(position).name);
        // The literal is compared first, so a null or any other type shows "普通圈子".
        holder.tvType.setText("0".equals(list.get(position).type) ? "战队圈子" : "普通圈子");
        // The listener is read at click time; with none set, taps are ignored.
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
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        CircleImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            // Fills the fields through the generated UserCircleAdapter$ViewHolder_ViewBinding,
            // which throws if the row lacks one of the ids.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
