/*
 * Shows group members as avatar cells, optionally followed by one extra add-member cell. After
 * setIsAdd(true), getItemCount reports one more cell than the list holds, and onBindViewHolder
 * recognises that extra cell because its position equals the list size. Avatar taps on any cell,
 * the add cell included, go to the optional listener with the cell position. Both setters redraw
 * all cells at once through notifyDataSetChanged.
 */
package com.dorrivik.heyou.rong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {
    private Context context;
    private List<MemberBean> list;
    private boolean isQz = false;
    /**
     * Controls the trailing add cell. While it is true, onBindViewHolder must handle position ==
     * list.size() without indexing the list.
     */
    private boolean isAdd = false;

    public GroupMemberAdapter(Context context, List<MemberBean> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the cell position; the add cell reports list.size(), which is not a valid list
         * index.
         */
        void OnItemClick(int position);
    }

    public void setQz(boolean qz) {
        isQz = qz;
        notifyDataSetChanged();
    }

    public void setIsAdd(boolean add) {
        isAdd = add;
        notifyDataSetChanged();
    }

    @Override
    public GroupMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_circle, parent, false);
        GroupMemberAdapter.ViewHolder vh = new GroupMemberAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GroupMemberAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });

        // Add cell: with 5 members and isAdd true, getItemCount returns 6 and position 5 lands
        // here. It shows the add icon with an empty name and no tag instead of reading
        // list.get(5).
        if (position == list.size()) {
            viewHolder.ivUserIcon.setImageResource(R.mipmap.ic_add_member);
            viewHolder.tvUserName.setText("");
            viewHolder.tvTag.setVisibility(View.GONE);
        } else {
            PicassoUtil.setImag(context, list.get(position).usericon, viewHolder.ivUserIcon);
            // Name precedence is membername, then userremarks, then username. Each later non-empty
            // value overwrites the text set before it.
            viewHolder.tvUserName.setText(list.get(position).username);
            if (!StringUtil.isEmpty(list.get(position).userremarks))
                viewHolder.tvUserName.setText(list.get(position).userremarks);

            if (!StringUtil.isEmpty(list.get(position).membername))
                viewHolder.tvUserName.setText(list.get(position).membername);

            // usertype "2" and "1" show the tag with their own role text, while "0" hides it.
            if (list.get(position).usertype != null) {
                switch (list.get(position).usertype) {
                    case "2":
                        viewHolder.tvTag.setVisibility(View.VISIBLE);
                        viewHolder.tvTag.setText("创始人");
                        break;
                    case "1":
                        viewHolder.tvTag.setVisibility(View.VISIBLE);
                        viewHolder.tvTag.setText("管理员");
                        break;
                    case "0":
                        viewHolder.tvTag.setVisibility(View.GONE);
                        viewHolder.tvTag.setText("成员");
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 members give 4 cells when adding is on and 3 otherwise.
        return isAdd?list.size()+1:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
