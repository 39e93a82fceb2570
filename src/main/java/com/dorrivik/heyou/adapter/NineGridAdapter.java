/*
 * Fills a fixed list of 30 rows. Each row's image grid gets a random number of images, picked anew
 * on every bind. The images alternate between Url.PIC and one fixed literal URL. No data list is
 * kept, so rows do not reflect any real content.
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
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.Random;

public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.ViewHolder> {

    private Context context;

    public NineGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NineGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_nine, parent, false);
        NineGridAdapter.ViewHolder holder = new NineGridAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NineGridAdapter.ViewHolder holder, int position) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        Random random = new Random();
        // nextInt(10) returns 0 through 9, so a row may get an empty grid. A new Random on each
        // bind means scrolling back to a row can show a different count.
        int count = random.nextInt(10);
        for (int i = 0; i < count; i++) {
            ImageInfo info = new ImageInfo();
            // Example: count 3 gives Url.PIC at i=0, the literal URL at i=1 and Url.PIC again at
            // i=2.
            if (i % 2 == 0) {
                info.setThumbnailUrl(Url.PIC);
                info.setBigImageUrl(Url.PIC);
            } else {
                info.setThumbnailUrl("http://www.yiwu.com.cn/data/attachment/forum/201905/05/093903jd0w25zr20urucnu.jpg");
                info.setBigImageUrl("http://www.yiwu.com.cn/data/attachment/forum/201905/05/093903jd0w25zr20urucnu.jpg");
            }
            imageInfo.add(info);
        }
        // A new NineGridViewClickAdapter replaces the grid's adapter on every bind, so a recycled
        // row drops its previous images.
        holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
    }

    @Override
    public int getItemCount() {
        // Always 30 rows, whatever the data.
        return 30;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
