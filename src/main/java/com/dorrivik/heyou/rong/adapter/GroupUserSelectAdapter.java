/*
 * Shows group members as rows with an avatar, a display name and a select icon, and lets any
 * number of rows be selected at once. The selection is kept in each MemberBean's isSelect flag
 * inside the list given to the constructor. That list is stored without copying, so the caller can
 * read the flags back to see who was picked. Tapping an avatar reports the row position to the
 * registered listener. Tapping the select icon flips that member's flag and redraws every row.
 */
package com.dorrivik.heyou.rong.adapter;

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
import com.dorrivik.heyou.bean.MemberBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupUserSelectAdapter extends RecyclerView.Adapter<GroupUserSelectAdapter.ViewHolder> {

    private Context context;
    private List<MemberBean> list;
    private OnItemClickListener onItemClickListener;

    public GroupUserSelectAdapter(Context context, List<MemberBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params and
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_group_gly, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, avatar taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        PicassoUtil.setImag(context, list.get(position).usericon, holder.ivUserIcon);
        // Group member name wins over the remark, the remark over the user name
        holder.tvUserName.setText(list.get(position).username);

        if (!StringUtil.isEmpty(list.get(position).userremarks)) {
            holder.tvUserName.setText(list.get(position).userremarks);
        }
        if (!StringUtil.isEmpty(list.get(position).membername)) {
            holder.tvUserName.setText(list.get(position).membername);
        }
        // Both branches set an image because a recycled holder still shows the icon from its
        // previous row.
        if(list.get(position).isSelect){
            holder.ivSelect.setImageResource(R.mipmap.ic_select);
        }else{
            holder.ivSelect.setImageResource(R.mipmap.ic_unselect);

        }
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is changed in the caller's list itself, and notifyDataSetChanged
                // rebinds all rows so the icon follows the new value.
                list.get(position).isSelect = !list.get(position).isSelect;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so entries added to the shared list show up after the
        // next notify call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so each bound id must exist in
            // item_user_group_gly.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of the row whose avatar was tapped.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
