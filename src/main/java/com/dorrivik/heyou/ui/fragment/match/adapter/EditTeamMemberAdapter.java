/*
 * Rows come from a member list held by reference. A row tap goes only to OnItemClickListener; the
 * tick changes when the caller calls setSelectPositon. Bind reads the picks back by testing
 * position + "" against selects, so any code adding to the public list directly must use the same
 * decimal text, for example "3" and not "03". Every toggle calls notifyDataSetChanged, which
 * rebinds all rows.
 */
package com.dorrivik.heyou.ui.fragment.match.adapter;

import android.content.Context;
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
import com.dorrivik.heyou.bean.RanksmemberListBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Team members to pick for removal. selects holds the picked positions as strings ("0", "3");
 * setSelectPositon toggles one.
 */
public class EditTeamMemberAdapter extends RecyclerView.Adapter<EditTeamMemberAdapter.ViewHolder> {
    private Context context;
    private List<RanksmemberListBean> list;
    /**
     * Entries are row positions, not user ids, so they refer to whatever member now sits at that
     * index if the list changes.
     */
    public List<String> selects = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EditTeamMemberAdapter(Context context, List<RanksmemberListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPositon(String position) {
        // List.remove returns true only if the text was present, so one call either drops an
        // existing pick or adds a new one. For example, toggling "3" twice leaves selects as it
        // was, and this path never adds a duplicate.
        if (!selects.remove(position)) {
            selects.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_team_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RanksmemberListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.usericon, holder.ivUserIcon);
        // Shows the remark name when StringUtil.isEmpty rejects it, else the user's own name.
        holder.tvUserName.setText(StringUtil.isEmpty(bean.userremarks) ? bean.username : bean.userremarks);
        holder.ivSelect.setImageResource(selects.contains(position + "") ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        // A new listener replaces the recycled row's one on each bind and reports the bind-time
        // position. With no listener set, a tap does nothing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
