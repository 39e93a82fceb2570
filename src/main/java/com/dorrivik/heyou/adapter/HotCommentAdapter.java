/*
 * Shows the hot comments of a dynamic in a RecyclerView, one item_hot_comment row per entry of the
 * caller's list. onBindViewHolder fills each row and attaches three click handlers. The like
 * handler edits bean.iszan in the shared list before it calls OnZanClick, so the caller sees the
 * new state when it reads the list. The row and like handlers do nothing until
 * setOnItemClickListener is called. The avatar handler opens UserHomeAct whether or not a listener
 * is set.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot comment rows of a dynamic. A like flips iszan at once and reports OnZanClick; a tap on the
 * row asks to reply (OnReplyClick); the avatar opens the author's home.
 */
public class HotCommentAdapter extends RecyclerView.Adapter<HotCommentAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is used as is and not copied, so the caller has to notify the adapter
     * after it changes the list.
     */
    private List<ResultBean.DataListBean> list;
    /**
     * Null until set. A like tap or row tap made while it is null has no effect at all.
     */
    private OnItemClickListener onItemClickListener;

    public HotCommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.usericon, holder.ivUserIcon);
        // A remark the viewer set wins over the user's own name. The own name shows only when
        // userremarks is empty.
        holder.tvUserName.setText(StringUtil.isEmpty(bean.userremarks) ? bean.username : bean.userremarks);
        holder.tvAdTime.setText(bean.adtime);
        holder.tvZanNum.setText(bean.zannum);
        LocalUtil.setZan(bean.iszan, holder.ivIsZan);
        // Mentions are highlighted as "@name " like in the full comment list.
        if (!ListUtil.isEmpty(bean.atuser) && bean.content != null) {
            // Example: atuser ["Ann","Bo"] gives ["@Ann ", "@Bo "], and those strings are coloured
            // #EFB642 inside content.
            List<String> names = new ArrayList<>();
            for (int i = 0; i < bean.atuser.size(); i++) {
                names.add("@" + bean.atuser.get(i) + " ");
            }
            SpannableString text = LocalUtil.setSpanColorStr(bean.content, names, "#EFB642");
            holder.tvContent.setText(text);
        } else {
            holder.tvContent.setText(bean.content);
        }
        // VISIBLE is set again in the else branch because a recycled holder may still be GONE from
        // an earlier row without an image.
        if (StringUtil.isEmpty(bean.image)) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(context, bean.image, holder.ivImage);
        }
        holder.ivIsZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Flips between "1" and "0": "1" becomes "0", and any other value, null
                    // included, becomes "1". The row is redrawn through doZan without a rebind.
                    bean.iszan = "1".equals(bean.iszan) ? "0" : "1";
                    LocalUtil.doZan(bean.iszan, holder.ivIsZan, holder.tvZanNum);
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
                // UserHomeAct reads the author's id under the key "userId".
                Bundle bundle = new Bundle();
                bundle.putString("userId", bean.userid);
                ActivitySwitcher.start(context, UserHomeAct.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * Its fields are package-private so the generated binding class can write them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAdTime)
        TextView tvAdTime;
        @BindView(R.id.ivIsZan)
        ImageView ivIsZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivImage)
        RoundedImageView ivImage;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Positions are adapter positions taken at bind time. Implementers look the bean up in their
     * own list with them.
     */
    public interface OnItemClickListener {
        void OnZanClick(int position);

        void OnReplyClick(int position);

        void OnItemClick(int position);
    }
}
