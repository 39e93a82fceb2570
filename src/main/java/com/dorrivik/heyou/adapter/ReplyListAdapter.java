/*
 * Shows replies as item_reply_list rows, each with an icon, name, time and content read through
 * the bean's getters. A tap on a row reports its position through OnItemClickListener, and the
 * caller decides what that tap means. With no listener set, taps do nothing.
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
import com.dorrivik.heyou.utils.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Replies under a post, in the post header's own form (icon, name, time, content). A tap makes
 * the reply the target of the next answer.
 */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and not copied. The caller changes it and then notifies the adapter.
     */
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ReplyListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        // Uses setHeadImag, as UserDtAdapter does, and not the setImag that HotCommentAdapter uses
        // for its avatars.
        PicassoUtil.setHeadImag(context, bean.getIcon(), holder.ivHead);
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(bean.getTime());
        holder.tvContent.setText(bean.getContent());
        // The listener is read when the click happens and not at bind time, so a listener set
        // later still receives taps on rows already shown.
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
        // A null list shows nothing and does not throw.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        CircleImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position the row had when it was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
