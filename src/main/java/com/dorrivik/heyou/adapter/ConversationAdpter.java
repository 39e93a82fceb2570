/*
 * Binds ConversationBean rows to a RecyclerView. Each row loads the avatar through PicassoUtil,
 * shows the name, and builds a count line from the bean's count and keyword. A tap on the row's
 * item layout forwards its position to the one listener set by setOnItemClickListener.
 */
package com.dorrivik.heyou.adapter;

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
import com.dorrivik.heyou.bean.ConversationBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Message-search result rows: one conversation (private or group) with the number of its messages
 * that match the keyword. The caller opens the chat from OnItemClick.
 */
public class ConversationAdpter extends RecyclerView.Adapter<ConversationAdpter.ViewHolder> {
    private Context context;
    private List<ConversationBean> list;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ConversationAdpter(Context context, List<ConversationBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_conversation layout; viewType is ignored.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ConversationBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.getHeadImag(), holder.ivHead);
        holder.tvName.setText(bean.getName());
        // The count is filled only once every lookup has returned; until then the row shows the
        // keyword alone.
        if (StringUtil.isEmpty(bean.getCount())) {
            // With no count, a null keyword shows as empty quotes rather than the text null;
            // keyword abc gives “abc”.
            holder.tvCount.setText("“" + (bean.getKeyword() == null ? "" : bean.getKeyword()) + "”");
        } else {
            // With count 3 and keyword abc this reads 3条与“abc”相关的聊天记录.
            holder.tvCount.setText(bean.getCount() + "条与“" + bean.getKeyword() + "”相关的聊天记录");
        }
        // The listener is set again on every bind because holders are reused; it reports the
        // position of this bind.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        CircleImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the index in the adapter's list of the tapped conversation.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
