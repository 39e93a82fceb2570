/*
 * Lists group members for management, showing each member's avatar, name, a marker for members
 * whose state is "1", and a select control. The select control appears only after setQz(true), and
 * never on the current user's own row, whose id is read from shared preferences under "uid".
 * Avatar and select taps are passed with the row position to an optional listener. The adapter
 * itself never changes the list.
 */
package com.dorrivik.heyou.rong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberManagerAdapter extends RecyclerView.Adapter<GroupMemberManagerAdapter.ViewHolder> {
    private Context context;
    private List<MemberBean> list;
    /**
     * Turns on the select controls; setQz rebinds every row so the change shows at once.
     */
    private boolean isQz = false;

    public GroupMemberManagerAdapter(Context context, List<MemberBean> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnSelectClick(int position);
    }

    public void setQz(boolean qz) {
        isQz = qz;
        notifyDataSetChanged();
    }

    @Override
    public GroupMemberManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_group, parent, false);
        GroupMemberManagerAdapter.ViewHolder vh = new GroupMemberManagerAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GroupMemberManagerAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });

        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.OnSelectClick(position);
            }
        });

        // A non-empty remark replaces the username, because the second setText overwrites the
        // first.
        PicassoUtil.setImag(context, list.get(position).usericon, viewHolder.ivUserIcon);
        viewHolder.tvUserName.setText(list.get(position).username);
        if (!StringUtil.isEmpty(list.get(position).userremarks))
            viewHolder.tvUserName.setText(list.get(position).userremarks);

        // Checked for null first, so a member without a state hides the marker instead of failing
        // on equals.
        if (list.get(position).state != null && list.get(position).state.equals("1"))
            viewHolder.ivCsr.setVisibility(View.VISIBLE);
        else
            viewHolder.ivCsr.setVisibility(View.GONE);

        // Even when selection is on, the current user's own row gets no select control, so only
        // other members can be picked.
        if (isQz && !list.get(position).userid.equals(SharePrefUtil.getString(context, "uid", ""))) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.ivCsr)
        ImageView ivCsr;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
