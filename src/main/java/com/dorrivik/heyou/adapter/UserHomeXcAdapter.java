/*
 * Shows album records as cells of a RecyclerView: each bind hands the record's image to
 * PicassoUtil.setImag for the rounded image view, toggles the play mark from the record's type and
 * routes a tap on the cell frame to the listener with the cell's position. Its only data is the
 * list given to the constructor, which is read again on each bind.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Album cells of a user's home: the picture (for a video, its cover) with a play mark on type "2"
 * (video). A tap reports the position; the caller previews or plays it.
 */
public class UserHomeXcAdapter extends RecyclerView.Adapter<UserHomeXcAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public UserHomeXcAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_home_xc, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).image, holder.ivImage);
        // The mark is set on every bind, hidden as well as shown, because holders are recycled and
        // a cell reused from a video row would otherwise keep its mark; "2".equals also hides it
        // when type is null, and type "1", for example, gives GONE.
        holder.tvPlay.setVisibility("2".equals(list.get(position).type) ? View.VISIBLE : View.GONE);
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        RoundedImageView ivImage;
        @BindView(R.id.tvPlay)
        TextView tvPlay;
        @BindView(R.id.flItem)
        FrameLayout flItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
