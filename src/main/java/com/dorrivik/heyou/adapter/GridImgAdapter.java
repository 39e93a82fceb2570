/*
 * Shows a list of ImageItem thumbnails in a grid and loads each from its thumbnail path on disk
 * with Picasso. While the list is below maxSize, it appends one add cell at position list.size().
 * A tap on a picture's delete mark reports that picture's position. A tap on the add cell reports
 * the adapter itself, so the caller can change the list and refresh the grid.
 */
package com.dorrivik.heyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of picked local pictures, each with a delete mark, followed by one "add" cell while fewer
 * than maxSize pictures are shown. Deleting and adding are left to the listeners.
 */
public class GridImgAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageItem> list;
    /** Side of a cell in pixels; zero or less keeps the layout's size. */
    private int imageSize;
    /**
     * Nine unless setMaxSize changes it; setMaxSize redraws, so the add cell appears or disappears
     * at once.
     */
    private int maxSize = 9;
    private AddImageListencer addImageListencer;
    private DelImageListencer delImageListencer;

    public GridImgAdapter(Context context, ArrayList<ImageItem> list, int imageSize) {
        this.context = context;
        this.list = list;
        this.imageSize = imageSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    public void setAddImageListencer(AddImageListencer addImageListencer) {
        this.addImageListencer = addImageListencer;
    }

    public void setDelImageListencer(DelImageListencer delImageListencer) {
        this.delImageListencer = delImageListencer;
    }

    /**
     * With 3 pictures and a limit of 9 the grid has 4 cells; with 9 pictures it has 9 and no add
     * cell.
     */
    @Override
    public int getCount() {
        // The add cell is the extra last one, shown only below the limit.
        return list.size() < maxSize ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The size is applied only when a row is inflated; a recycled row keeps the size it
            // got then.
            if (imageSize > 0) {
                ViewGroup.LayoutParams lp = holder.ivImage.getLayoutParams();
                lp.width = imageSize;
                lp.height = imageSize;
                holder.ivImage.setLayoutParams(lp);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add cell is the one at index list.size(), which exists only below the limit.
        if (position == list.size()) {
            // Hides a delete mark that a recycled picture cell may still show.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.mipmap.ic_add_member);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListencer != null) {
                        addImageListencer.addImageClicked(GridImgAdapter.this);
                    }
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            Picasso.with(context).load(new File(list.get(position).getThumbnailPath())).into(holder.ivImage);
            // Clears a click listener left over from when this recycled cell was the add cell, so
            // tapping a picture does nothing.
            holder.ivImage.setOnClickListener(null);
            // The delete listener reports the position of this bind, and the caller decides what
            // deleting does.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delImageListencer != null) {
                        delImageListencer.delImageAtPostion(position, GridImgAdapter.this);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface AddImageListencer {
        void addImageClicked(GridImgAdapter adapter);
    }

    public interface DelImageListencer {
        void delImageAtPostion(int position, GridImgAdapter adapter);
    }
}
