/*
 * Turns each ResultBean.DataListBean in the given list into one item_message_atme row showing the
 * sender, the time, the like, comment and forward counts, and a quoted block for the other post.
 * onBindViewHolder picks the main text and image by the item's type string: "1" shows the item's
 * dcontent and dimage with the quoted block hidden, and "2" shows a reply line and its own image
 * with the quoted block visible. Row taps go to an optional OnItemClickListener with the bound
 * position, and the tvSl button opens a conversation through RongUtil. The list is kept by
 * reference, so the owner changes it and then calls a notify method.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.utils.ListUtil;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtMeMessageAdapter extends RecyclerView.Adapter<AtMeMessageAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    private List<ResultBean.DataListBean> list;

    /**
     * The raw List is stored unchecked, and its elements are read as ResultBean.DataListBean in
     * onBindViewHolder.
     */
    public AtMeMessageAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called; row taps check for null before reporting.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself while
        // the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_atme, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).usericon, holder.ivUserIcon);
        holder.tvUserName.setText(list.get(position).username);
        holder.tvAdTime.setText(list.get(position).adtime);

        // Hidden on every bind because holders are reused; only a case below with a non-empty
        // image shows it again, so a row without an image never keeps the previous row's picture.
        holder.ivImageBig.setVisibility(View.GONE);

        holder.tvZanNum.setText(list.get(position).dzannum);
        holder.tvCommentNum.setText(list.get(position).dcommentnum);
        holder.tvForwardNum.setText(list.get(position).dforwardnum);

        //点赞图标的设置
        if (list.get(position).diszan != null && list.get(position).diszan.equals("1")) {
            holder.ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_zan_item);
        }


        switch (list.get(position).type) {
            case "1":
                // tvContent gets colored mentions when atuser is non-empty, else plain text. Each name becomes "@name "
                // with a trailing space. Example: ["a","b"] gives "@a " and "@b ", to be colored
                // #FF4A7EC4.
                if (!ListUtil.isEmpty(list.get(position).atuser)) {
                    String splitContent = list.get(position).dcontent;
                    List<String> splitList = new ArrayList<>();
                    for (int i = 0; i < list.get(position).atuser.size(); i++) {
                        splitList.add("@" + list.get(position).atuser.get(i) + " ");
                    }
                    SpannableString tvTxt = LocalUtil.setSpanColorStr(splitContent, splitList, "#FF4A7EC4");
                    // LinkMovementMethod lets any clickable spans in the colored text respond to
                    // taps.
                    holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvContent.setText(tvTxt);
                } else {
                    holder.tvContent.setText(list.get(position).dcontent);
                }

                // For type "1" the big image uses dimage, the same field that the quoted block's
                // ivDimage shows below.
                if (!StringUtil.isEmpty(list.get(position).dimage)) {
                    holder.ivImageBig.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(context, list.get(position).dimage, holder.ivImageBig);
                }

                holder.llDid.setVisibility(View.GONE);
                break;
            case "2":
                holder.llDid.setVisibility(View.VISIBLE);
                if (!ListUtil.isEmpty(list.get(position).atuser)) {
                    // The text is "回复@", then the username saved in SharedPreferences, then ":"
                    // and content; for example, saved name "me" and content "hi" give "回复@me:hi".
                    // The color list starts with "@me " and is followed by each atuser entry in
                    // the same form.
                    String splitContent = "回复@" + SharePrefUtil.getString(context, "username", "") + ":" + list.get(position).content;
                    List<String> splitList = new ArrayList<>();
                    splitList.add("@" + SharePrefUtil.getString(context, "username", "") + " ");
                    for (int i = 0; i < list.get(position).atuser.size(); i++) {
                        splitList.add("@" + list.get(position).atuser.get(i) + " ");
                    }
                    SpannableString tvTxt = LocalUtil.setSpanColorStr(splitContent, splitList, "#FF4A7EC4");
                    holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.tvContent.setText(tvTxt);
                } else {
                    holder.tvContent.setText("回复@" + SharePrefUtil.getString(context, "username", "") + ":" + list.get(position).content);
                }

                // A type "2" row takes its big image from image, not dimage.
                if (!StringUtil.isEmpty(list.get(position).image)) {
                    holder.ivImageBig.setVisibility(View.VISIBLE);
                    PicassoUtil.setImag(context, list.get(position).image, holder.ivImageBig);
                }
                break;
        }
        // These fields are set on every bind whatever the type; a non-empty duserremarks replaces
        // dusername as the shown name.
        holder.tvDcontent.setText(list.get(position).dcontent);
        holder.tvDUserName.setText(list.get(position).dusername);
        if (!StringUtil.isEmpty(list.get(position).duserremarks)) {
            holder.tvDUserName.setText(list.get(position).duserremarks);
        }
        // Both branches set visibility, so a reused holder never shows a stale quoted image.
        if (!StringUtil.isEmpty(list.get(position).dimage)) {
            holder.ivDimage.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(context, list.get(position).dimage, holder.ivDimage);
        } else {
            holder.ivDimage.setVisibility(View.GONE);
        }

        //条目
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        //私聊
        holder.tvSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppConsts.label is set before the chat opens; the conversation title is
                // userremarks when it is non-empty and username otherwise.
                AppConsts.label = "广场";
                if (!StringUtil.isEmpty(list.get(position).userremarks)) {
                    //设置备注
                    RongUtil.startConversation(context, list.get(position).userid, list.get(position).userremarks);
                } else {
                    RongUtil.startConversation(context, list.get(position).userid, list.get(position).username);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields stay package-visible so AtMeMessageAdapter$ViewHolder_ViewBinding can assign
     * them; ButterKnife.bind in the constructor fills all of them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAdTime)
        TextView tvAdTime;
        @BindView(R.id.tvSl)
        TextView tvSl;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivImageBig)
        RoundedImageView ivImageBig;
        @BindView(R.id.ivDimage)
        RoundedImageView ivDimage;
        @BindView(R.id.tvDUserName)
        TextView tvDUserName;
        @BindView(R.id.tvDcontent)
        TextView tvDcontent;
        @BindView(R.id.llDid)
        LinearLayout llDid;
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
