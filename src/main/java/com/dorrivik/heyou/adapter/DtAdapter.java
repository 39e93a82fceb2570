/*
 * Shows a list of posts in a RecyclerView, one item_dt row per ResultBean.DataListBean, in one of
 * three modes picked by the type passed to the constructor. onBindViewHolder fills each row from
 * the item at its position. It sets an optional header saying when the user liked or commented,
 * the like icon, content with coloured @ mentions, a picture grid, a video cover and counts. It
 * also sets the author, who is replaced by a fixed official name and logo for items with an adid.
 * Taps on the row and on the video frame go to the OnItemClickListener, if one is set.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DtAdapter extends RecyclerView.Adapter<DtAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * Held by reference, not copied; getItemCount treats null as empty.
     */
    protected List<ResultBean.DataListBean> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Fixed for the adapter's life. Values other than 0, 1 and 2 match no case in
     * onBindViewHolder, leaving the header and like icon as the recycled row had them.
     */
    private int type = 0;//0 默认， 1 点赞， 2 评论

    public DtAdapter(Context context, List<ResultBean.DataListBean> datas, int type) {
        this.mContext = context;
        this.mDatas = datas;
        this.type = type;
        this.mInflater = LayoutInflater.from(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dt, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Click listeners are replaced on every bind because rows are recycled, and each captures
        // the position of this bind.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoClick(position);
                }
            }
        });

        switch (type) {
            case 0:
                holder.tvTop.setVisibility(View.GONE);
                if (mDatas.get(position).iszan != null && mDatas.get(position).iszan.equals("1")) {
                    holder.ivZan.setImageResource(R.mipmap.ic_zans_item);
                } else {
                    holder.ivZan.setImageResource(R.mipmap.ic_zan_item);
                }
                break;
            case 1:
                holder.tvTop.setVisibility(View.VISIBLE);
                holder.tvTop.setText("我在" + mDatas.get(position).zantime + "点赞了这条动态");
                holder.ivZan.setImageResource(R.mipmap.ic_zans_item);
                break;
            case 2:
                holder.tvTop.setVisibility(View.VISIBLE);
                holder.tvTop.setText("我在" + mDatas.get(position).commtime + "评论了这条动态");
                if (mDatas.get(position).iszan != null && mDatas.get(position).iszan.equals("1")) {
                    holder.ivZan.setImageResource(R.mipmap.ic_zans_item);
                } else {
                    holder.ivZan.setImageResource(R.mipmap.ic_zan_item);
                }
                break;
        }

        holder.tvAdtime.setText(mDatas.get(position).adtime);
        holder.tvContent.setText(mDatas.get(position).content);

        // Each mention becomes "@" + name + one space, for example "@Ann " for Ann, and
        // LocalUtil.setSpanColorStr colours them #EFB642. Without mentions, the plain content set
        // above stays.
        if (!ListUtil.isEmpty(mDatas.get(position).atuser)) {
            String contentStr = mDatas.get(position).content;
            List<String> list = new ArrayList<>();

            for (int i = 0; i < mDatas.get(position).atuser.size(); i++) {
                list.add("@" + mDatas.get(position).atuser.get(i) + " ");
            }

            SpannableString spannableString;
            spannableString = LocalUtil.setSpanColorStr(contentStr, list, "#EFB642");
            // LinkMovementMethod lets the TextView pass taps to any clickable spans the helper
            // adds.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvContent.setText(spannableString);
        }


        if (!ListUtil.isEmpty(mDatas.get(position).images)) {
            // Every URL in images fills both the thumbnail and the full-size slot, so the grid's
            // preview shows the same file. When ListUtil.isEmpty reports the list empty, the grid
            // is hidden.
            holder.gvImages.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < mDatas.get(position).images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(mDatas.get(position).images.get(i));
                info.setBigImageUrl(mDatas.get(position).images.get(i));
                imageInfo.add(info);
            }
            holder.gvImages.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            holder.gvImages.setVisibility(View.GONE);
        }

        // The card appears only when videos is non-empty, and its cover is loaded from the item's
        // image field, not from videos.
        if (!StringUtil.isEmpty(mDatas.get(position).videos)) {
            holder.videoCardView.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(mContext, mDatas.get(position).image, holder.ivVideo);
        } else {
            holder.videoCardView.setVisibility(View.GONE);
        }

        holder.tvCommentNum.setText(mDatas.get(position).commentnum);
        holder.tvZanNum.setText(mDatas.get(position).zannum);
        holder.tvForwardNum.setText(mDatas.get(position).forwardnum);

        holder.tvAdtime.setText(mDatas.get(position).adtime);

        // A non-empty adid marks an official item: a fixed name and the round app logo replace the
        // author's avatar and name.
        if (!StringUtil.isEmpty(mDatas.get(position).adid)) {
            holder.tvUsername.setText("盒游赛事官方");
            holder.tvUsericon.setImageResource(R.mipmap.ic_logo_round);
        } else {
            PicassoUtil.setImag(mContext, mDatas.get(position).usericon, holder.tvUsericon);
            holder.tvUsername.setText(mDatas.get(position).username);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvUsericon)
        CircleImageView tvUsericon;
        @BindView(R.id.tvUsername)
        TextView tvUsername;
        @BindView(R.id.tvAdtime)
        TextView tvAdtime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.flVideo)
        FrameLayout flVideo;
        @BindView(R.id.videoCardView)
        CardView videoCardView;
        @BindView(R.id.gvImages)
        NineGridView gvImages;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvForwardNum)
        TextView tvForwardNum;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.tvTop)
        TextView tvTop;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        /**
         * Fired by taps on flVideo, the frame around the video cover.
         */
        void onVideoClick(int position);
    }
}
