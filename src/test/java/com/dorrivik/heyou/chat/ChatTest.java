package com.dorrivik.heyou.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;

import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dorrivik.heyou.chat.Chats.controller;
import static com.dorrivik.heyou.chat.Chats.conversations;
import static com.dorrivik.heyou.chat.Chats.messages;
import static com.dorrivik.heyou.chat.Chats.messagesTab;
import static com.dorrivik.heyou.chat.Chats.open;
import static com.dorrivik.heyou.chat.Chats.privateChat;
import static com.dorrivik.heyou.chat.Chats.row;
import static com.dorrivik.heyou.chat.Chats.say;
import static com.dorrivik.heyou.chat.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 and 25: the conversation list of the messages tab, and chatting with text and stickers. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * User ids returned by TestApp.user, made fresh in setUp for every test; amy is the signed-in
     * user, and bob only appears as a chat target or as a sender through Chats.say.
     */
    private String amy, bob;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the users are made. Assertions on row 0 and on list counts rely on the
        // lists holding nothing but this test's messages.
        TestApp.reset();
        amy = TestApp.user("13800000001", "amy");
        bob = TestApp.user("13800000002", "bob");
        // Only amy signs in. Chats.say connects as the sender, sends, then reconnects the previous
        // user, so amy stays the viewer after each injected message.
        TestApp.signIn(amy);
    }

    /** A chat opened from a home page sends a text and a sticker that show in the chat and the list. */
    @Test
    public void textAndStickerFromAHomePageShowInTheChatAndTheList() {
        // The messages tab is built before the chat sends anything, so the same MainActivity's
        // list is redrawn after each send to see the new content.
        MainActivity main = messagesTab();
        // bob's home page gets his id as the userId extra. Tapping tvLt on it starts the chat,
        // whose intent is taken from the shadow and set up with open.
        UserHomeAct home = Robolectric.buildActivity(UserHomeAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeAct.class).putExtra("userId", bob)).setup().get();
        TestApp.settle();
        home.findViewById(R.id.tvLt).performClick();
        ConversationActivity chat = open(shadowOf(home).getNextStartedActivity());
        assertEquals("bob", text(chat, R.id.tv_title));

        ((TextView) chat.findViewById(R.id.rc_edit_text)).setText("hi bob");
        // Send takes the text typed into rc_edit_text; row 0 of the tab's list is then expected to
        // show it as the latest content.
        chat.findViewById(R.id.rc_send).performClick();
        TestApp.settle();
        View sent = row(conversations(main), 0);
        assertEquals("hi bob", text(sent, R.id.rc_conversation_content));
        assertEquals(View.GONE, sent.findViewById(R.id.rc_unread_message).getVisibility());  // unread for bob only

        chat.findViewById(R.id.rc_emoticon_toggle).performClick();
        // The sticker page's RecyclerView has no children until it is measured and laid out. The
        // exact 1080 by 1920 specs give it room to bind its first sticker, so getChildAt(0) is not
        // null.
        android.support.v7.widget.RecyclerView stickers = chat.findViewById(R.id.rc_emoticon_page).findViewById(R.id.recyclerView);
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 1920);
        stickers.getChildAt(0).findViewById(R.id.ivEmot).performClick();
        TestApp.settle();

        // Two rows in send order: the text at position 0 and the sticker card at position 1.
        assertEquals(2, messages(chat).getAdapter().getCount());
        assertEquals("hi bob", text(row(messages(chat), 0), R.id.rc_text));
        assertNotNull(row(messages(chat), 1).findViewById(R.id.ivImage));  // the sticker card (the gif cannot play here)
        View conversation = row(conversations(main), 0);
        assertEquals("bob", text(conversation, R.id.rc_conversation_title));
        // For a sticker the list shows the text "[表情]" rather than an image, as the newest content
        // of bob's conversation.
        assertEquals("[表情]", text(conversation, R.id.rc_conversation_content));
    }

    /** Job 24: a received chat is listed under the sender's name with its unread count; a tap opens it and reads it. */
    @Test
    public void receivedChatShowsTheSendersNameAndUnreadCountUntilOpened() {
        // Two texts from bob give amy a conversation with two unread messages, whose latest is
        // "are you there".
        say(bob, amy, "hello");
        say(bob, amy, "are you there");
        // The tab is built only after both sends, so its first row already carries bob's name, the
        // last text and the count 2.
        MainActivity main = messagesTab();
        View conversation = row(conversations(main), 0);
        assertEquals("bob", text(conversation, R.id.rc_conversation_title));
        assertEquals("are you there", text(conversation, R.id.rc_conversation_content));
        assertEquals("2", text(conversation, R.id.rc_unread_message));

        // Clicking the row starts the chat. Opening it reads both messages, and the unread badge
        // must then be gone.
        conversations(main).performItemClick(conversation, 0, 0);
        ConversationActivity chat = open(shadowOf(main).getNextStartedActivity());
        assertEquals("bob", text(chat, R.id.tv_title));
        assertEquals(2, messages(chat).getAdapter().getCount());
        // Row 0 is drawn again here because the earlier conversation view still shows the old
        // badge.
        assertEquals(View.GONE, row(conversations(main), 0).findViewById(R.id.rc_unread_message).getVisibility());

        // The long-click listener is called directly. It shows a list dialog, and the item at
        // position 1 deletes the conversation, leaving the list empty.
        conversations(main).getOnItemLongClickListener().onItemLongClick(conversations(main), conversation, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);  // 删除会话
        TestApp.settle();
        assertEquals(0, conversations(main).getAdapter().getCount());
    }

    /** A place bob shares shows in the chat; a tap opens 位置 with the place and its coordinates. */
    @Test
    public void sharedPlaceOpensTheLocationScreen() throws Exception {
        // A LocationMessage built from JSON bytes with a latitude, a longitude and a poi name. The
        // location screen must print each coordinate with six decimals, so 30.25 reads 30.250000
        // and 120.17 reads 120.170000.
        say(bob, Conversation.ConversationType.PRIVATE, amy,
                new LocationMessage("{\"latitude\":30.25,\"longitude\":120.17,\"poi\":\"西湖\"}".getBytes("UTF-8")));
        ConversationActivity chat = open(privateChat(bob));
        // The first child inside rc_content of the first message row is the TextView that shows
        // the poi name and takes the tap.
        View place = ((android.view.ViewGroup) row(messages(chat), 0).findViewById(R.id.rc_content)).getChildAt(0);
        assertEquals("西湖", ((TextView) place).getText().toString());
        place.performClick();
        // TestApp.start launches whatever activity the chat started, so the check rests only on
        // the view ids tvPoi and tvLatLng.
        android.app.Activity location = TestApp.start(shadowOf(chat).getNextStartedActivity());
        assertEquals("西湖", text(location, R.id.tvPoi));
        assertEquals("纬度 30.250000，经度 120.170000", text(location, R.id.tvLatLng));
    }

    /** A group chat is titled by its circle; a member's messages carry the name the viewer gave them. */
    @Test
    public void groupChatShowsTheCircleAndTheRemarkedMembersName() throws Exception {
        // Sets up the group through server commands. amy creates circle LOL, bob applies, and amy
        // agrees using the objid of her first system message. Then she gives bob the remark Bobby.
        String cid = TestApp.post("addcircles", "uid", amy, "name", "LOL", "type", "1",
                "icon", Url.PIC + "lol.png", "introduction", "5v5").getAsJsonObject("dataobject").get("cid").getAsString();
        TestApp.post("applyaddcircles", "uid", bob, "cid", cid);
        String mid = TestApp.post("sysmymessage", "uid", amy).getAsJsonArray("dataList").get(0).getAsJsonObject().get("objid").getAsString();
        TestApp.post("agreeaddcircles", "uid", amy, "mid", mid, "type", "0");
        TestApp.post("adduserremarks", "uid", amy, "taid", bob, "remarks", "Bobby");
        // bob sends "gg" to the group conversation whose target id is the circle id.
        say(bob, Conversation.ConversationType.GROUP, cid, "gg");

        // The group URI carries no title. So the title LOL must come from the circle, and the
        // sender name from amy's remark rather than bob's own name.
        ConversationActivity chat = open(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorrivik.heyou/conversation/group?targetId=" + cid)));
        assertEquals("LOL", text(chat, R.id.tv_title));
        assertEquals("Bobby", text(row(messages(chat), 0), R.id.rc_name));
    }

    /** The server's intimacy sets the icon level and background alpha; each message bob sends adds one, another user's none; leaving uploads it. */
    @Test
    public void intimacyShowsGrowsWithMessagesAndIsUploadedOnLeaving() throws Exception {
        // Intimacy 38 is set on the server before the chat opens; for it the screen is expected to
        // show icon ic_qmd3 and background alpha 193.
        TestApp.post("uploadintimacy", "uid", amy, "taid", bob, "intimacy", "38");
        ActivityController<ConversationActivity> chat = controller(privateChat(bob));
        ImageView level = chat.get().findViewById(R.id.ivQmd);
        assertEquals(R.mipmap.ic_qmd3, shadowOf(level.getDrawable()).getCreatedFromResId());
        assertEquals(193, ((ImageView) chat.get().findViewById(R.id.ivBg)).getImageAlpha());

        // Three messages from bob raise the value to 41, shown as ic_qmd4 with alpha 209. carl's
        // message to amy belongs to another conversation and must add nothing.
        for (String text : new String[]{"omw", "hello??", "hi"}) {
            say(bob, amy, text);
        }
        say(TestApp.user("13800000003", "carl"), amy, "not for bob's chat");
        TestApp.settle();
        assertEquals(R.mipmap.ic_qmd4, shadowOf(level.getDrawable()).getCreatedFromResId());
        assertEquals(209, ((ImageView) chat.get().findViewById(R.id.ivBg)).getImageAlpha());
        // Pausing, stopping and destroying the chat uploads the value. The server then reports 41,
        // that is 38 plus one per message from bob.
        chat.pause().stop().destroy();
        TestApp.settle();
        assertEquals(41, TestApp.post("userprivate", "uid", amy, "taid", bob).get("intimacy").getAsDouble(), 0);

        // A new chat opened after the server value is set to 60 shows full alpha 255.
        TestApp.post("uploadintimacy", "uid", amy, "taid", bob, "intimacy", "60");
        assertEquals(255, ((ImageView) open(privateChat(bob)).findViewById(R.id.ivBg)).getImageAlpha());
    }

    /** A chat screen handed another conversation's intent shows and talks to the new target. */
    @Test
    public void aReusedChatTakesTheNewConversation() throws Exception {
        String carl = TestApp.user("13800000003", "carl");
        // The chat first opens on bob with a title in the URI. newIntent then hands the same
        // activity carl's URI with his title.
        ActivityController<ConversationActivity> chat = controller(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.dorrivik.heyou/conversation/private?targetId=" + bob + "&title=bob")));
        chat.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorrivik.heyou/conversation/private?targetId=" + carl + "&title=carl")));
        TestApp.settle();
        // The title must follow the new intent; a screen still bound to the first intent would
        // read bob.
        assertEquals("carl", text(chat.get(), R.id.tv_title));
    }
}
