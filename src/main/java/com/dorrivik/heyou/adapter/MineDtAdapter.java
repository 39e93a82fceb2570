/*
 * Shows a user's posts as a list. Each row has the post time, the text with any mentioned users
 * drawn in a highlight color, an optional image grid, an optional video thumbnail, and the
 * comment, like and forward counts. onBindViewHolder reads every field from mDatas at the row's
 * position and sets every view either way, so a recycled row shows no leftover images or video.
 * Taps on the row and on the video frame go to two separate callbacks of OnItemClickListener.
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

import java.util.ArrayList;
import java.util.List;

public class MineDtAdapter extends RecyclerView.Adapter<MineDtAdapter.ViewHolder> {
    protected Context mContext;
    protected List<ResultBean.DataListBean> mDatas;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    protected LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public MineDtAdapter(Context context, List<ResultBean.DataListBean> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_dt_user, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both click handlers report the position captured at bind time and read the listener only
        // when clicked, so setOnItemClickListener may be called after the list is shown.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoClick(position);
                }
            }
        });

        holder.tvAdtime.setText(mDatas.get(position).adtime);

        // The plain text is set first; it is replaced by the colored version below only when the
        // post mentions users.
        holder.tvContent.setText(mDatas.get(position).content);
        if (!ListUtil.isEmpty(mDatas.get(position).atuser)){
            String str = mDatas.get(position).content;
            List<String> keys = new ArrayList<String>();
            // Example: atuser ["a", "bc"] gives keys "@a " and "@bc ", each with a trailing space.
            // LocalUtil.setSpanColorStr then receives those keys, the content and the color
            // "#EFB642".
            for (int i = 0; i < mDatas.get(position).atuser.size(); i++) {
                keys.add("@" + mDatas.get(position).atuser.get(i) + " ");
            }
            SpannableString spanStr = LocalUtil.setSpanColorStr(str, keys, "#EFB642");
            // LinkMovementMethod is what lets spans in a TextView receive taps; it stays set on
            // the recycled view for later rows.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvContent.setText(spanStr);
        }

        if (!ListUtil.isEmpty(mDatas.get(position).images)){
            holder.gvImages.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each URL is used as both the thumbnail and the large image, so the grid and its
            // preview load the same file.
            for (int i = 0; i < mDatas.get(position).images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(mDatas.get(position).images.get(i));
                info.setBigImageUrl(mDatas.get(position).images.get(i));
                imageInfo.add(info);
            }
            holder.gvImages.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

        }else {
            // Hiding the grid when there are no images stops a recycled row from showing the
            // previous post's pictures.
            holder.gvImages.setVisibility(View.GONE);
        }

        // Visibility depends on the videos field, but the thumbnail is loaded from the image
        // field, so a post with a video needs both.
        if (!StringUtil.isEmpty(mDatas.get(position).videos)) {
            holder.videoCardView.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(mContext, mDatas.get(position).image, holder.ivVideo);
        } else {
            holder.videoCardView.setVisibility(View.GONE);
        }

        holder.tvCommentNum.setText(mDatas.get(position).commentnum);
        holder.tvZanNum.setText(mDatas.get(position).zannum);
        holder.tvForwardNum.setText(mDatas.get(position).forwardnum);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ivComment)
        ImageView ivComment;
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implementers must handle both callbacks: a tap anywhere on the row and a tap on the video
     * frame.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void onVideoClick(int position);
    }

}
