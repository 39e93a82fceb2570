/*
 * Feeds a grid with one cell per ImageListBean plus a trailing "add" cell, so there is always one
 * more cell than beans. getView inflates item_xc only when no recycled view is given. It keeps the
 * ViewHolder in the view's tag and picks the content by position: the slot equal to list.size()
 * gets the add icon, and every other slot loads its bean's image. The list is held by reference,
 * not copied.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ImageListBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * My photo wall: the photos (the first one is the avatar, marked so) and a last "add" cell. The
 * grid's item click handles both.
 */
public class XcAdapter extends BaseAdapter {
    private Context context;
    private List<ImageListBean> list;

    public XcAdapter(Context context, List<ImageListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With 3 photos the grid has 4 cells; an empty list still yields the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no bean, so its item is null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xc, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the tag's visibility, because a recycled view may still show the state
        // of another position.
        if (position == list.size()) {
            holder.ivImage.setImageResource(R.mipmap.ic_add_member);
            holder.tvTag.setVisibility(View.GONE);
        } else {
            PicassoUtil.setImag(context, list.get(position).image, holder.ivImage);
            holder.tvTag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        RoundedImageView ivImage;
        @BindView(R.id.tvTag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
