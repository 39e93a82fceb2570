/*
 * Shows circle search results from a list, optionally highlighting a search word in each name.
 * onBindViewHolder fills the logo, name and kind, and forwards taps on a row to an optional
 * listener with that row's position. setKeyWord only stores the word; rows pick it up the next
 * time they are bound.
 */
package com.dorrivik.heyou.ui.fragment.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.utils.LocalUtil;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Circle search results: logo, name (the search word highlighted) and kind (type "0" team circle,
 * else ordinary). A tap reports the position; the caller opens the circle.
 */
public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Null or empty means names are shown without highlighting.
     */
    private String keyWord;
    private OnItemClickListener onItemClickListener;

    public CircleListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.icon, holder.ivIcon);
        // Highlighting needs both a name and a keyword; otherwise the raw name is set, even when
        // it is null.
        if (bean.name != null && !StringUtil.isEmpty(keyWord)) {
            // The name, the keyword and a hex colour go to LocalUtil.matcherSearchText, and its
            // result is set as the row text.
            holder.tvName.setText(LocalUtil.matcherSearchText(bean.name, keyWord, "#EFB642"));
        } else {
            holder.tvName.setText(bean.name);
        }
        // Any type other than the string "0", null included, is labelled an ordinary circle.
        holder.tvType.setText("0".equals(bean.type) ? "战队圈子" : "普通圈子");
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound; the null check lets
                    // rows be tapped before any listener is set.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        CircleImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from the row view; binding throws if any of the ids
            // is missing.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
