/*
 * Shows a list of image URLs, one image per item, with one selected position drawn on a highlight
 * background and all others on a plain color. setSelectPositon stores a new selection and redraws
 * every row, and onBindViewHolder then picks each row's background by comparing its position to
 * the stored one. Taps on an item's frame are passed to the OnItemClickListener with that
 * position, and the caller decides whether to call setSelectPositon in response.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.PicassoUtil;

import java.util.List;

public class MatchImageAdapter extends RecyclerView.Adapter<MatchImageAdapter.ViewHolder> {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    private MatchImageAdapter.OnItemClickListener onItemClickListener;
    private List<String> list;
    private Context context;
    /**
     * Starts at 0, so the first item is highlighted until setSelectPositon is called.
     */
    private int selectPositon = 0;

    public MatchImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(MatchImageAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPositon(int selectPositon) {
        this.selectPositon = selectPositon;
        // A full refresh is needed because two rows change at once: the old selection must lose
        // its highlight and the new one gain it.
        notifyDataSetChanged();
    }

    @Override
    public MatchImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_image_match, parent, false);
        MatchImageAdapter.ViewHolder holder = new MatchImageAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MatchImageAdapter.ViewHolder holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the position is the one captured at bind time.
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // Example: with selectPositon 2, row 2 gets ic_bg_image_match and rows 0, 1 and 3 get
        // color_2d. The else branch is required because a recycled holder keeps the background
        // from its previous row.
        if (position == selectPositon) {
            holder.flItem.setBackgroundResource(R.mipmap.ic_bg_image_match);
        } else {
            holder.flItem.setBackgroundResource(R.color.color_2d);
        }

        PicassoUtil.setImag(context,list.get(position), holder.ivImage);

    }

    @Override
    public int getItemCount() {
        // The list is used as given, so a null list throws here and a list changed by the caller
        // shows up only after a notify call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.flItem)
        FrameLayout flItem;

        public ViewHolder(View v) {
            super(v);
            // Fills ivImage and flItem from the inflated row view.
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
