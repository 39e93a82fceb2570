package com.dorrivik.heyou.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers of the chat tests: the messages tab's list, the chat screen, its rows and its "+" buttons. */
final class Chats {

    private Chats() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Row i of a list, drawn by its adapter as the list draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static MainActivity messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.findViewById(R.id.tabMessage).performClick();
        TestApp.settle();
        return main;
    }

    static ListView conversations(MainActivity main) {
        return main.findViewById(R.id.conversationlist).findViewById(R.id.rc_list);
    }

    static ListView messages(ConversationActivity chat) {
        return chat.findViewById(R.id.rc_list);
    }

    /** from's text to the user to, sent straight to the IM as from's device would; the signed-in user stays. */
    static void say(String from, String to, String text) {
        say(from, Conversation.ConversationType.PRIVATE, to, text);
    }

    static void say(String from, Conversation.ConversationType type, String to, String text) {
        say(from, type, to, TextMessage.obtain(text));
    }

    static void say(String from, Conversation.ConversationType type, String to, io.rong.imlib.model.MessageContent content) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        RongIM.connect(from, null);
        RongIM.getInstance().sendMessage(Message.obtain(to, type, content), null, null, null);
        RongIM.connect(me, null);
    }

    static ActivityController<ConversationActivity> controller(Intent intent) {
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        TestApp.settle();
        return chat;
    }

    static ConversationActivity open(Intent intent) {
        return controller(intent).get();
    }

    /** The private chat with uid, opened as RongIM.startConversation opens it, without a title. */
    static Intent privateChat(String uid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorrivik.heyou/conversation/private?targetId=" + uid));
    }

    /** Taps the "+" button titled title in the chat's input. */
    static void plugin(ConversationActivity chat, String title) {
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        GridView plugins = chat.findViewById(R.id.rc_plugin_panel);
        for (int i = 0; i < plugins.getAdapter().getCount(); i++) {
            View item = plugins.getAdapter().getView(i, null, plugins);
            if (title.equals(text(item, R.id.rc_plugin_title))) {
                item.performClick();
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError("no plugin " + title);
    }
}
