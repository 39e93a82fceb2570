package com.dorrivik.heyou.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.dorrivik.heyou.chat.Chats.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 and 25: the conversation list of the messages tab, and chatting with text and stickers. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private String amy, bob;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        amy = TestApp.user("13800000001", "amy");
        bob = TestApp.user("13800000002", "bob");
        TestApp.signIn(amy);
    }

    @Test
    public void textAndStickerFromAHomePageShowInTheChatAndTheList() {
        MainActivity main = messagesTab();
        UserHomeAct home = Robolectric.buildActivity(UserHomeAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeAct.class).putExtra("userId", bob)).setup().get();
        TestApp.settle();
        home.findViewById(R.id.tvLt).performClick();
        ConversationActivity chat = open(shadowOf(home).getNextStartedActivity());
        assertEquals("bob", text(chat, R.id.tv_title));

        ((TextView) chat.findViewById(R.id.rc_edit_text)).setText("hi bob");
        chat.findViewById(R.id.rc_send).performClick();
        TestApp.settle();
        assertEquals("hi bob", text(row(conversations(main), 0), R.id.rc_conversation_content));

        chat.findViewById(R.id.rc_emoticon_toggle).performClick();
        android.support.v7.widget.RecyclerView stickers = chat.findViewById(R.id.rc_emoticon_page).findViewById(R.id.recyclerView);
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 1920);
        stickers.getChildAt(0).findViewById(R.id.ivEmot).performClick();
        TestApp.settle();

        ListView messages = chat.findViewById(R.id.rc_list);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("hi bob", text(row(messages, 0), R.id.rc_text));
        assertNotNull(row(messages, 1).findViewById(R.id.ivImage));
        View conversation = row(conversations(main), 0);
        assertEquals("bob", text(conversation, R.id.rc_conversation_title));
        assertEquals("[表情]", text(conversation, R.id.rc_conversation_content));
    }

    /** Job 24: a received chat is listed under the sender's name with its unread count; a tap opens it and reads it. */
    @Test
    public void receivedChatShowsTheSendersNameAndUnreadCountUntilOpened() {
        say(bob, amy, "hello");
        say(bob, amy, "are you there");
        MainActivity main = messagesTab();
        View conversation = row(conversations(main), 0);
        assertEquals("bob", text(conversation, R.id.rc_conversation_title));
        assertEquals("are you there", text(conversation, R.id.rc_conversation_content));
        assertEquals("2", text(conversation, R.id.rc_unread_message));

        conversations(main).performItemClick(conversation, 0, 0);
        ConversationActivity chat = open(shadowOf(main).getNextStartedActivity());
        assertEquals("bob", text(chat, R.id.tv_title));
        assertEquals(2, ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount());
        assertEquals(View.GONE, row(conversations(main), 0).findViewById(R.id.rc_unread_message).getVisibility());
    }
}
