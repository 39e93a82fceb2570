/*
 * Shows one round avatar per DataListBean, loading usericon through PicassoUtil into item_head
 * rows of a RecyclerView. It passes the tapped row's position to the listener, so the caller can
 * look up the user in its own list.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * A row of avatars (users with the same test result). A tap reports the position; the caller
 * opens that user's home.
 */
public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Optional; with none set, taps on avatars do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public HeadAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).usericon, holder.ivUserIcon);
        // The click listener sits on the avatar itself, not the whole row, and is set again on
        // each bind because holders are reused.
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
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
        // A null list gives no avatars.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the index in the list passed to the constructor, which the caller uses to find the
     * user.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
