/*
 * Feeds a grid from a caller-held list of circles. getView inflates item_circle_recommend only
 * when the grid offers no used cell, keeps the cell's bound views in a ViewHolder stored as the
 * view's tag, and refills the logo and name from the entry at that position on every call.
 */
package com.dorrivik.heyou.ui.fragment.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.PicassoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Grid cells of recommended circles: logo and name. The grid's item click opens the circle.
 */
public class CircleRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public CircleRecommendAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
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
        // A non-null convertView is a used cell whose holder is already in its tag, so inflating
        // and binding run once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_recommend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are rewritten on every call because a reused cell still shows the previous
        // entry's logo and name.
        PicassoUtil.setImag(context, list.get(position).icon, holder.ivIcon);
        holder.tvName.setText(list.get(position).name);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivIcon)
        CircleImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
