/*
 * Builds one row per team from a caller-held list. It fills the avatar strip in code and decides
 * the join/leave button and the captain menu from the bean plus two values the caller supplies.
 * setType and setUsercid only store those values, so the rows must be bound after the calls, or
 * rebound later, to reflect them. Taps on the button and on the menu go to OnClickListener by
 * position, while avatar taps open UserHomeAct directly with the member's id.
 */
package com.dorrivik.heyou.ui.fragment.match.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.RanksListBean;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Teams of a match. Each row shows the members' avatars (tap: the member's home), whether the team
 * has been submitted (state "0" not yet), a join/leave button (isjoin "0": join) and, for the
 * captain (the first member), the team menu. Joining is offered when the match lets anyone in
 * (type "0"), when the user has a qualifying circle (usercid), or when the team lets passers-by
 * in (team type "1").
 */
public class MatchTeamAdapter extends RecyclerView.Adapter<MatchTeamAdapter.ViewHolder> {
    private Context context;
    private List<RanksListBean> list;
    private String type;
    private String usercid;
    private OnClickListener onClickListener;

    public MatchTeamAdapter(Context context, List<RanksListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsercid(String usercid) {
        this.usercid = usercid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RanksListBean bean = list.get(position);
        // Fetched through SharePrefUtil under "uid" with "" as the fallback argument on each bind.
        // It is used only for the captain check below.
        String uid = SharePrefUtil.getString(context, "uid", "");
        // A null member list counts as zero members. That leaves the avatar strip empty and hides
        // the captain menu.
        int size = bean.ranksmemberList == null ? 0 : bean.ranksmemberList.size();
        // Unnamed teams get a 1-based fallback. For example, the third row with an empty name and
        // 4 members shows 队伍3（4人）.
        String name = StringUtil.isEmpty(bean.name) ? "队伍" + (position + 1) : bean.name;
        holder.tvTeamName.setText(name + "（" + size + "人）");
        holder.tvState.setText("0".equals(bean.state) ? "未提交" : "已提交");

        // Removes avatars left by the team previously bound to this recycled row. Without this
        // step the strip would grow on every rebind.
        holder.llMembers.removeAllViews();
        // Converts 36dp to pixels. At density 3.0 this gives 108 px per avatar and a right margin
        // of 108 / 4 = 27 px.
        int side = (int) (36 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            // Copied to a final local because the anonymous listener can capture only final
            // variables. Each avatar therefore opens its own member's page.
            final String memberId = bean.ranksmemberList.get(i).userid;
            CircleImageView iv = new CircleImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            lp.rightMargin = side / 4;
            iv.setLayoutParams(lp);
            PicassoUtil.setImag(context, bean.ranksmemberList.get(i).usericon, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", memberId);
                    ActivitySwitcher.start(context, UserHomeAct.class, bundle);
                }
            });
            holder.llMembers.addView(iv);
        }

        // Any isjoin other than "0", null included, counts as joined. This branch is tested before
        // mayJoin, so a joined user sees 退出 whatever mayJoin says.
        boolean joined = !"0".equals(bean.isjoin);
        // A null type, meaning setType was never called, also allows joining. Example: match type
        // "2", a usercid that StringUtil.isEmpty accepts and team type "0" give false, so the
        // button is hidden.
        boolean mayJoin = type == null || "0".equals(type) || !StringUtil.isEmpty(usercid) || "1".equals(bean.type);
        if (joined) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setText("退出");
        } else if (mayJoin) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setText("加入");
        } else {
            holder.tvAdd.setVisibility(View.GONE);
        }
        // Only the user whose uid equals the first entry's userid sees the menu. An empty member
        // list skips the get(0) call.
        boolean captain = size > 0 && uid.equals(bean.ranksmemberList.get(0).userid);
        holder.ivMore.setVisibility(captain ? View.VISIBLE : View.GONE);
        holder.ivMore.setImageResource(R.mipmap.ic_more_item);

        // Both click targets report the bind-time position and do nothing when no OnClickListener
        // is set.
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnAddClick(position);
                }
            }
        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnMoreClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTeamName)
        TextView tvTeamName;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.llMembers)
        LinearLayout llMembers;
        @BindView(R.id.tvAdd)
        TextView tvAdd;
        @BindView(R.id.ivMore)
        ImageView ivMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickListener {
        void OnAddClick(int position);

        void OnMoreClick(int position);
    }
}
