/*
 * Turns reply notices from a caller-held list into item_reply_message rows. Unlike the adapters
 * that report a position, it handles taps itself: the avatar and the row each build a Bundle from
 * the entry and start a screen through ActivitySwitcher. The entry is captured as a final local at
 * bind time. Each tap therefore uses the ids of the entry shown in that row when it was last
 * bound.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.message.MessageDtDetailFra;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of replies to my posts and comments: who replied, when, the reply and the post it is under.
 * A tap opens the post with this reply (MessageDtDetailFra, type "0"); the avatar opens the
 * replier's home.
 */
public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public ReplyMessageAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.usericon, holder.ivUserIcon);
        // A remark name, when StringUtil.isEmpty rejects it, replaces the replier's own name.
        holder.tvUserName.setText(StringUtil.isEmpty(bean.userremarks) ? bean.username : bean.userremarks);
        holder.tvAdTime.setText(bean.adtime);
        // A null reply text becomes "". Otherwise string concatenation would append the word
        // "null" after the prefix.
        holder.tvContent.setText("回复了你：" + (bean.content == null ? "" : bean.content));
        holder.tvDcontent.setText(bean.dcontent);
        // Both branches set visibility. A recycled row may have been hidden by an earlier entry
        // with no image, so the second branch must show it again.
        if (StringUtil.isEmpty(bean.dimage)) {
            holder.ivDimage.setVisibility(View.GONE);
        } else {
            holder.ivDimage.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(context, bean.dimage, holder.ivDimage);
        }
        // Uses the captured entry's userid, so the page opened is the replier shown in this row.
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", bean.userid);
                ActivitySwitcher.start(context, UserHomeAct.class, bundle);
            }
        });
        // Sends did as "id" together with mid. Type "0" is a fixed value this adapter sends on
        // every row tap.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.did);
                bundle.putString("mid", bean.mid);
                bundle.putString("type", "0");
                ActivitySwitcher.startFragment(context, MessageDtDetailFra.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAdTime)
        TextView tvAdTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDcontent)
        TextView tvDcontent;
        @BindView(R.id.ivDimage)
        RoundedImageView ivDimage;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
