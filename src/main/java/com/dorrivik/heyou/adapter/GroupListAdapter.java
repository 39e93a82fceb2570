/*
 * Lists DataListBean groups by groupName in recycled item_group_list rows and marks at most one of
 * them, the index passed to setSelect, with a tick icon.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;

import java.util.List;

/**
 * Friend-group names with a tick on the group set by setSelect (the member's current group).
 */
public class GroupListAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * -1 matches no position, so no tick shows until setSelect is called.
     */
    private int select = -1;

    public GroupListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelect(int select) {
        this.select = select;
        // Redraws so the tick moves to the new row at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when none is recycled; its holder is then stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).groupName);
        // INVISIBLE rather than GONE keeps the tick's space, so the row's layout does not shift
        // when the tick moves.
        holder.ivSelect.setVisibility(position == select ? View.VISIBLE : View.INVISIBLE);
        holder.ivSelect.setImageResource(R.mipmap.ic_select);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
