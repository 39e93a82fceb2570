/*
 * Shows a list of comments in a RecyclerView, one item_comment row per ResultBean.DataListBean.
 * onCreateViewHolder inflates a row, and its ViewHolder binds the child views. onBindViewHolder
 * then fills them from the item at that position: avatar, name or remark, time, like state and
 * count, content with coloured reply and @ mentions, and an optional single picture. Taps on the
 * like icon, the row and the avatar go to the OnItemClickListener set through
 * setOnItemClickListener. The like tap also flips the item's iszan in the shared list before
 * calling back.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * The list is held by reference, so later changes the caller makes to it show up only after
     * the adapter is notified.
     */
    protected List<ResultBean.DataListBean> mDatas;
    protected LayoutInflater mInflater;

    public CommentAdapter(Context context, List<ResultBean.DataListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * May be null; every click handler checks it, and with none set the taps do nothing, including
     * the like toggle.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicassoUtil.setImag(mContext, mDatas.get(position).usericon, holder.ivUserIcon);
        holder.tvAdTime.setText(mDatas.get(position).adtime);
        holder.tvUserName.setText(mDatas.get(position).username);
        // A non-empty user remark replaces the user name shown.
        if (!StringUtil.isEmpty(mDatas.get(position).userremarks)) {
            holder.tvUserName.setText(mDatas.get(position).userremarks);
        }
        holder.tvZanNum.setText(mDatas.get(position).zannum);

        LocalUtil.setZan(mDatas.get(position).iszan, holder.ivIsZan);

        SpannableString spannableString;
        // Plain content is set first so that a recycled row never keeps the styled text of an
        // earlier item; the branches below overwrite it only when there is something to colour.
        holder.tvContent.setText(mDatas.get(position).content);
        if (!ListUtil.isEmpty(mDatas.get(position).atuser)) {
            List<String> list = new ArrayList<>();
            String contentStr = mDatas.get(position).content;
            // For a reply (type "2"), the text gains the prefix 回复 plus the target's name, and
            // that name joins the strings to colour.
            if (mDatas.get(position).type != null && mDatas.get(position).type.equals("2")) {
                contentStr = "回复" + mDatas.get(position).taname + mDatas.get(position).content;
                list.add(mDatas.get(position).taname);
            }

            for (int i = 0; i < mDatas.get(position).atuser.size(); i++) {
                // Each mention is passed as "@", the name and one trailing space, for example
                // "@Ann " for user Ann. LocalUtil.setSpanColorStr colours all of them #EFB642.
                list.add("@" + mDatas.get(position).atuser.get(i) + " ");
            }

            spannableString = LocalUtil.setSpanColorStr(contentStr, list, "#EFB642");

            holder.tvContent.setText(spannableString);
        } else {
            if (mDatas.get(position).type != null && mDatas.get(position).type.equals("2")) {
                // This is a reply without mentions: for target "Ann" and content "hi", the text
                // becomes "回复Ann:hi" and only "Ann" is coloured.
                String contentStr = "回复" + mDatas.get(position).taname + ":" + mDatas.get(position).content;
                String search = mDatas.get(position).taname;

                spannableString = LocalUtil.matcherSearchText(contentStr, search, "#EFB642");

                holder.tvContent.setText(spannableString);
            }
        }


        //图片显示
        if (!StringUtil.isEmpty(mDatas.get(position).image)) {
            // Only one picture is shown, and its URL serves as both the thumbnail and the
            // full-size image for the grid's preview. The grid is set to GONE otherwise, so a
            // recycled row drops an earlier item's picture.
            holder.gvPic.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(mDatas.get(position).image);
            info.setBigImageUrl(mDatas.get(position).image);
            imageInfo.add(info);
            holder.gvPic.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            holder.gvPic.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because holders are reused and each closure
        // captures this bind's position.
        holder.ivIsZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Flips the stored flag: "1" becomes "0" and any other value becomes "1".
                    // LocalUtil.doZan then redraws the icon and count from the new value before
                    // the listener is told.
                    if (mDatas.get(position).iszan.equals("1")) {
                        mDatas.get(position).iszan = "0";
                    } else {
                        mDatas.get(position).iszan = "1";
                    }
                    LocalUtil.doZan(mDatas.get(position).iszan, holder.ivIsZan, holder.tvZanNum);
                    onItemClickListener.OnZanClick(position);
                }
            }
        });

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnReplyClick(position);
                }
            }
        });

        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnHeadClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivZd)
        ImageView ivZd;
        @BindView(R.id.tvAdTime)
        TextView tvAdTime;
        @BindView(R.id.ivIsZan)
        ImageView ivIsZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.gvPic)
        com.lzy.ninegrid.NineGridView gvPic;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnReplyClick(int position);

        void OnHeadClick(int position);

        void OnZanClick(int position);
    }
}
