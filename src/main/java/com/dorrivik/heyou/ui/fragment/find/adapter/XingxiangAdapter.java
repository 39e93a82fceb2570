/*
 * Adapter over a list handed in by the caller. The list is stored as given, not copied, so the
 * caller's later edits show after a notify call. Each row inflates item_xingxiang, and its
 * ViewHolder pulls in three views through ButterKnife. onBindViewHolder loads the picture with
 * PicassoUtil and sets the name and content texts. Taps go to an optional OnItemClickListener
 * together with the row's position.
 */
package com.dorrivik.heyou.ui.fragment.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Cards of my test-result figures: the figure's picture, the test name and the result text.
 */
public class XingxiangAdapter extends RecyclerView.Adapter<XingxiangAdapter.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<ResultBean.DataListBean> list;
    /**
     * Optional; taps do nothing while it is unset.
     */
    private OnItemClickListener onItemClickListener;

    public XingxiangAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xingxiang, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).image, holder.ivImage);
        holder.tvName.setText(list.get(position).name);
        holder.tvContent.setText(list.get(position).content);
        // Each bind installs a fresh listener, which reports the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        RoundedImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvContent)
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            // Fills ivImage, tvName and tvContent; a missing id or a view of the wrong type throws
            // here.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
