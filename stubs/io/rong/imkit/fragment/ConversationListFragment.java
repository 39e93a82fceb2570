/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationListFragment): a small
 * working replacement, not the library's code.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivik.heyou.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's conversations, pinned ones first, then the newest. A tap opens the chat; a
 * long press offers pin/unpin and delete.
 */
public class ConversationListFragment extends Fragment {

    private ConversationListAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /** Replaces the default rows; call before the fragment shows. */
    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        if (adapter == null) {
            adapter = new ConversationListAdapter(getContext());
        }
        ListView listView = view.findViewById(R.id.rc_list);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.rc_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation c = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(),
                        c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                showMenu(adapter.getItem(position));
                return true;
            }
        });
        return view;
    }

    private void showMenu(final UIConversation c) {
        String[] items = {c.isTop() ? "取消置顶" : "置顶会话", "删除会话"};
        new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    RongIMClient.getInstance().setConversationToTop(c.getConversationType(), c.getConversationTargetId(), !c.isTop(), null);
                } else {
                    RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getConversationTargetId(), null);
                }
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addOnChangeListener(refresh);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeOnChangeListener(refresh);
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation c : conversations) {
                    rows.add(new UIConversation(c, RongIM.getInstance().getConversationTitle(c.getConversationType(), c.getTargetId()),
                            summary(c)));
                }
                adapter.setItems(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * The provider's summary of the newest message, else the text it was sent with; in groups,
     * after the sender's name when the provider's tag asks for it.
     */
    @SuppressWarnings("unchecked")
    private CharSequence summary(Conversation c) {
        Message latest = c.getLatestMessage();
        if (latest == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(latest.getContent().getClass());
        CharSequence text = provider == null ? null : provider.getContentSummary(latest.getContent());
        if (text == null) {
            text = latest.getPushContent() == null ? "" : latest.getPushContent();
        }
        if (provider != null && provider.getClass().getAnnotation(ProviderTag.class).showSummaryWithName()
                && c.getConversationType() != Conversation.ConversationType.PRIVATE
                && latest.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            return new SpannableStringBuilder(RongIM.getInstance().getGroupUserName(c.getTargetId(), latest.getSenderUserId()))
                    .append(": ").append(text);
        }
        return text;
    }
}
