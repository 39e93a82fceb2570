/*
 * Shows conversations in a RecyclerView, one row per ConversionBean, and passes row, avatar and
 * delete taps back to the caller. onCreateViewHolder inflates the row layout, and the holder binds
 * its views in its constructor. onBindViewHolder then fills the row from the bean at that position
 * and attaches click handlers. The adapter keeps the caller's list and removes entries from it
 * when a delete button is tapped, so both sides share one list. The listener is optional, and each
 * callback is skipped while it is null.
 */
package com.dorrivik.heyou.rong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.bean.ConversionBean;
import com.dorrivik.heyou.utils.PicassoUtil;
import com.dorrivik.heyou.utils.StringUtil;
import com.dorrivik.heyou.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversionListAdapter extends RecyclerView.Adapter<ConversionListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference: the delete handler's removals change the caller's list as well, and
     * getItemCount reads its size directly.
     */
    private List<ConversionBean> list;

    public ConversionListAdapter(Context context, List<ConversionBean> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The first two callbacks get the adapter position. OnRemove carries no position and fires
     * only after the row has left the list.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnHeadClick(int position);

        void OnRemove();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversion, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(position);
            }
        });

        viewHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.OnHeadClick(position);
            }
        });

        // Pinned conversations get the line colour as background. The else branch is needed
        // because a recycled row would otherwise keep the previous row's background.
        if (list.get(position).isTop) {
            viewHolder.llItem.setBackgroundResource(R.color.line);
        } else
            viewHolder.llItem.setBackgroundResource(R.color.white);

        // Group rows use the group's own name and icon. Other conversation types use the user's
        // avatar and name, and a non-empty remark replaces the name because the second setText
        // overwrites the first.
        if (list.get(position).conversationType == Conversation.ConversationType.GROUP) {
            viewHolder.tvUserName.setText(list.get(position).name);
            PicassoUtil.setHeadImag(context, list.get(position).icon, viewHolder.ivUserIcon);
        } else {
            PicassoUtil.setHeadImag(context, list.get(position).usericon, viewHolder.ivUserIcon);
            viewHolder.tvUserName.setText(list.get(position).username);
            if (!StringUtil.isEmpty(list.get(position).userremarks))
                viewHolder.tvUserName.setText(list.get(position).userremarks);
        }

        viewHolder.tvContent.setText(list.get(position).content);
        // The badge is hidden at zero, but its text is set either way; for example, a count of 0
        // leaves "0" in the hidden view.
        if (list.get(position).unreadMessageCount > 0) {
            viewHolder.tUnReadNum.setVisibility(View.VISIBLE);
        } else
            viewHolder.tUnReadNum.setVisibility(View.GONE);
        viewHolder.tUnReadNum.setText(list.get(position).unreadMessageCount + "");

        // Made visible first so that a recycled row which had it hidden shows it again. Only the
        // four known label strings choose an icon, and any other value or null hides the label.
        viewHolder.ivLabel.setVisibility(View.VISIBLE);
        if (list.get(position).userlabel != null) {
            switch (list.get(position).userlabel) {
                case "匹配":
                    viewHolder.ivLabel.setImageResource(R.mipmap.ic_tag_pp);
                    break;
                case "发现":
                    viewHolder.ivLabel.setImageResource(R.mipmap.ic_tag_fx);
                    break;
                case "广场":
                    viewHolder.ivLabel.setImageResource(R.mipmap.ic_tag_gc);
                    break;
                case "圈子":
                    viewHolder.ivLabel.setImageResource(R.mipmap.ic_tag_qz);
                    break;
                default:
                    viewHolder.ivLabel.setVisibility(View.GONE);
                    break;
            }
        } else
            viewHolder.ivLabel.setVisibility(View.GONE);

        viewHolder.tvTime.setText(TimeUtil.recentTime1(list.get(position).sentTime));

        // A muted conversation (DO_NOT_DISTURB) shows the block icon; every other status hides it.
        if (list.get(position).notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            viewHolder.ivMessageBlock.setVisibility(View.VISIBLE);
        } else
            viewHolder.ivMessageBlock.setVisibility(View.GONE);

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation is removed through RongUtil using the bean's type and userid
                // before the bean leaves the list. After list.remove, the same index would point
                // at the next item.
                RongUtil.removeConversation(list.get(position).conversationType, list.get(position).userid);
                list.remove(position);
                // notifyDataSetChanged rebinds every visible row, so their click handlers are
                // rebuilt with the new positions.
                notifyDataSetChanged();
                if (onItemClickListener != null)
                    onItemClickListener.OnRemove();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserIcon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tUnReadNum)
        TextView tUnReadNum;
        @BindView(R.id.ivLabel)
        ImageView ivLabel;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivMessageBlock)
        ImageView ivMessageBlock;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.btnDelete)
        Button btnDelete;

        /**
         * Fills the annotated fields from views inside the inflated row; all nine ids must exist
         * in item_conversion.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
