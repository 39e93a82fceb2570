/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.adapter.MessageListAdapter): a small
 * working replacement, not the library's code.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.heyou.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat's rows: each message's body is drawn by the provider registered for its content type,
 * inside a row with the time, the sender's portrait and (in groups) name, laid out as the
 * provider's @ProviderTag says. Messages with no provider are not shown.
 */
public class MessageListAdapter extends BaseAdapter {

    private static final long TIME_GAP = 5 * 60 * 1000;

    private final Context context;
    private final List<IContainerItemProvider.MessageProvider> providers = RongIM.getMessageTemplates();
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        items.clear();
        for (Message m : messages) {
            if (m.getContent() != null && providers.contains(RongIM.getMessageTemplate(m.getContent().getClass()))) {
                items.add(new UIMessage(m));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).mMessage.getMessageId();
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, providers.size());
    }

    @Override
    public int getItemViewType(int position) {
        return providers.indexOf(provider(items.get(position)));
    }

    private IContainerItemProvider.MessageProvider provider(UIMessage message) {
        return RongIM.getMessageTemplate(message.mMessage.getContent().getClass());
    }

    private static class Holder {
        TextView time;
        LinearLayout layout;
        LinearLayout column;
        TextView name;
        View leftPortrait;
        View rightPortrait;
        View content;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage ui = items.get(position);
        final Message message = ui.mMessage;
        final IContainerItemProvider.MessageProvider provider = provider(ui);
        View row = convertView;
        Holder h;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
            h = new Holder();
            h.time = row.findViewById(R.id.rc_time);
            h.layout = row.findViewById(R.id.rc_layout);
            h.column = row.findViewById(R.id.rc_column);
            h.name = row.findViewById(R.id.rc_name);
            h.leftPortrait = row.findViewById(R.id.rc_left_portrait);
            h.rightPortrait = row.findViewById(R.id.rc_right_portrait);
            FrameLayout frame = row.findViewById(R.id.rc_content);
            h.content = provider.newView(context, frame);
            frame.addView(h.content);
            row.setTag(h);
        } else {
            h = (Holder) row.getTag();
        }

        long previous = position == 0 ? 0 : items.get(position - 1).getSentTime();
        h.time.setVisibility(ui.getSentTime() - previous > TIME_GAP ? View.VISIBLE : View.GONE);
        h.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ui.getSentTime())));

        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean send = ui.getMessageDirection() == Message.MessageDirection.SEND;
        boolean center = tag.centerInHorizontal();
        int side = center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START;
        h.layout.setGravity(side);
        h.column.setGravity(side);
        h.leftPortrait.setVisibility(!center && tag.showPortrait() && !send ? View.VISIBLE : View.GONE);
        h.rightPortrait.setVisibility(!center && tag.showPortrait() && send ? View.VISIBLE : View.GONE);
        boolean group = message.getConversationType() != Conversation.ConversationType.PRIVATE;
        h.name.setVisibility(group && !center && !send ? View.VISIBLE : View.GONE);
        h.name.setText(RongIM.getInstance().getGroupUserName(message.getTargetId(), message.getSenderUserId()));

        try {
            provider.bindView(h.content, position, message.getContent(), ui);
        } catch (LinkageError e) {
            // A provider whose native code cannot load on this machine (the gif decoder) leaves
            // its row as inflated rather than closing the chat.
        }

        h.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageClick(v.getContext(), v, message)) {
                    provider.onItemClick(v, position, message.getContent(), ui);
                }
            }
        });
        h.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
            }
        });
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), message.getConversationType(),
                            new UserInfo(message.getSenderUserId(), null, null), message.getTargetId());
                }
            }
        };
        View.OnLongClickListener portraitLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onUserPortraitLongClick(v.getContext(), message.getConversationType(),
                        new UserInfo(message.getSenderUserId(), null, null), message.getTargetId());
            }
        };
        h.leftPortrait.setOnClickListener(portraitClick);
        h.rightPortrait.setOnClickListener(portraitClick);
        h.leftPortrait.setOnLongClickListener(portraitLongClick);
        h.rightPortrait.setOnLongClickListener(portraitLongClick);
        return row;
    }
}
