/*
 * Adapts a list of user search hits for a RecyclerView, one row per entry with its icon and name,
 * and reports taps by position to an optional listener. The caller's list is read at each bind,
 * and a null list counts as empty. The keyword given through setKeyword applies to rows bound
 * after it is set. Only the name is matched against the keyword, and only when both are non-null.
 */
package com.dorrivik.heyou.ui.fragment.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    protected Context mContext;
    private OnItemClickListener onItemClickListener;
    protected LayoutInflater mInflater;
    protected List<ResultBean.DataListBean> mDatas;
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchUserAdapter(Context context, List<ResultBean.DataListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchUserAdapter.ViewHolder(mInflater.inflate(
                R.layout.item_user_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchUserAdapter.ViewHolder holder, final int position) {
        // The listener is looked up at tap time, so setting it after the rows are bound still
        // works. The position reported is the one from this bind.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });
        PicassoUtil.setImag(mContext, mDatas.get(position).usericon, holder.ivUserIcon);
        // The plain name is set first, so a row with a null name or no keyword still gets text.
        // When both exist, the highlighted SpannableString then overwrites it. For example, a null
        // keyword leaves just the plain name.
        holder.tvUserName.setText(mDatas.get(position).username);
        if (mDatas.get(position).username != null && keyword != null) {
            SpannableString stringSearch = LocalUtil.matcherSearchText(mDatas.get(position).username, keyword, "#FFF7575B");
            holder.tvUserName.setText(stringSearch);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so binding never reads a missing list.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
