/*
 * Adapts a list of post search hits for a RecyclerView. Each row shows the poster's icon, name and
 * time, the content with the keyword marked, and two counts. The caller passes in the list and
 * later sets the keyword and an optional click listener. The list is read at bind time, so changes
 * to it show once the caller notifies the adapter. A tap on a row's item layout reports that row's
 * position to the listener.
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

public class SearchDtAdapter extends RecyclerView.Adapter<SearchDtAdapter.ViewHolder> {
    protected Context mContext;
    private OnItemClickListener onItemClickListener;
    protected LayoutInflater mInflater;
    protected List<ResultBean.DataListBean> mDatas;
    /**
     * Read at every bind, so setKeyword only affects rows bound after it; rows already on screen
     * keep their old marking until they are rebound.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchDtAdapter(Context context, List<ResultBean.DataListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchDtAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchDtAdapter.ViewHolder(mInflater.inflate(
                R.layout.item_dt_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchDtAdapter.ViewHolder holder, final int position) {
        // onItemClickListener is read when the tap happens, so a listener set after binding still
        // fires. The position reported is the one this bind received.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });
        PicassoUtil.setImag(mContext, mDatas.get(position).usericon, holder.tvUsericon);
        holder.tvUsername.setText(mDatas.get(position).username);
        holder.tvAdtime.setText(mDatas.get(position).adtime);
        // Content and keyword are passed on with a fixed color string and no null check. The
        // SpannableString that comes back replaces the plain content.
        SpannableString stringSearch = LocalUtil.matcherSearchText(mDatas.get(position).content, keyword, "#FFF7575B");
        holder.tvContent.setText(stringSearch);
        // Each count is joined to a fixed suffix, so a commentnum of 3 shows as "3评论".
        holder.tvCommentNum.setText(mDatas.get(position).commentnum + "评论");
        holder.tvZanNum.setText(mDatas.get(position).zannum + "赞");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data is loaded.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUsericon)
        CircleImageView tvUsericon;
        @BindView(R.id.tvUsername)
        TextView tvUsername;
        @BindView(R.id.tvAdtime)
        TextView tvAdtime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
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
