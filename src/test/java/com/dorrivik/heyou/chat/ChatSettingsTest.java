/*
 * Robolectric tests of a private chat's more menu and of the settings screen it leads to. setUp
 * starts from an empty backend, creates amy and bob, and signs amy in. The menu is opened with
 * iv_more and its items are picked by label through TestApp.pickMenu. Robolectric records a
 * started activity without running it, so the settings and input screens are replayed with
 * TestApp.open from the recorded intents, and a result is handed back with receiveResult. Outcomes
 * are checked on the backend through TestApp.post, not only through toasts. The last test reopens
 * the settings and reads the conversation list to show that mute and pin are stored.
 */
package com.dorrivik.heyou.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.rong.fragment.PrivateChatSetFra;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.system.InputFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.dorrivik.heyou.chat.Chats.conversations;
import static com.dorrivik.heyou.chat.Chats.messagesTab;
import static com.dorrivik.heyou.chat.Chats.open;
import static com.dorrivik.heyou.chat.Chats.privateChat;
import static com.dorrivik.heyou.chat.Chats.row;
import static com.dorrivik.heyou.chat.Chats.say;
import static com.dorrivik.heyou.chat.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the private chat's menu (block, report, settings) and its settings (mute, pin, remark). */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    /**
     * Uids from TestApp.user; amy is signed in and bob is the chat partner.
     */
    private String amy, bob;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        amy = TestApp.user("13800000001", "amy");
        bob = TestApp.user("13800000002", "bob");
        TestApp.signIn(amy);
    }

    @Test
    public void blockReportAndRemarkFromTheChatMenu() throws Exception {
        ConversationActivity chat = open(privateChat(bob));
        // The menu is opened afresh before each pick.
        chat.findViewById(R.id.iv_more).performClick();
        TestApp.pickMenu(chat, "拉黑");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Bob being the first entry of amy's blacklist shows that the block reached the backend.
        assertEquals(bob, TestApp.post("getmyblacklist", "uid", amy).getAsJsonArray("dataList").get(0).getAsJsonObject().get("userid").getAsString());

        chat.findViewById(R.id.iv_more).performClick();
        TestApp.pickMenu(chat, "举报");
        // Report asks for a reason in a second menu, and this picks it.
        TestApp.pickMenu(chat, "聊天");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.iv_more).performClick();
        TestApp.pickMenu(chat, "设置");
        // The chat only asks for the settings screen; the recorded intent holds the fragment's
        // name and its arguments.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(PrivateChatSetFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        NaviActivity settings = TestApp.open(PrivateChatSetFra.class, next.getBundleExtra(NaviActivity.EXTRA_ARGS));
        settings.findViewById(R.id.tvSetName).performClick();
        // Setting a remark asks InputFra for a result, so the request is read back here.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        NaviActivity input = TestApp.open(InputFra.class, asked.intent.getBundleExtra(NaviActivity.EXTRA_ARGS));
        assertEquals("备注", text(input, R.id.naviTitle));
        ((EditText) input.findViewById(R.id.etContent)).setText("Bobby");
        // The title bar's right button stores the typed text as input's result.
        input.right.performClick();
        // Hands input's result code and intent to the settings screen, which then sends the
        // remark.
        shadowOf(settings).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // Waits for the backend's answer before the toast is checked.
        TestApp.settle();
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        // userhomepage with taid returns the remark that amy gave bob.
        assertEquals("Bobby", TestApp.post("userhomepage", "uid", amy, "taid", bob).getAsJsonObject("dataobject").get("userremarks").getAsString());
    }

    /** A blocked partner stays blocked when the chat is opened again: the menu offers to unblock. */
    @Test
    public void reopenedChatWithABlockedUserOffersToUnblock() throws Exception {
        // Called once on a fresh backend, this puts bob on amy's blacklist before the chat is
        // opened.
        TestApp.post("addordeleteblack", "uid", amy, "taid", bob);
        ConversationActivity chat = open(privateChat(bob));
        chat.findViewById(R.id.iv_more).performClick();
        TestApp.pickMenu(chat, "移出黑名单");
        // An empty list shows that the unblock item removed him on the backend.
        assertEquals(0, TestApp.post("getmyblacklist", "uid", amy).getAsJsonArray("dataList").size());
    }

    /** Mute and pin are kept: the settings show them again, and the list marks the chat and keeps it first. */
    @Test
    public void muteAndPinPersist() throws Exception {
        say(bob, amy, "hi");
        // Carl's message is newer, so without the pin his chat would come first in the list.
        say(TestApp.user("13800000003", "carl"), amy, "newer");
        Bundle args = new Bundle();
        // The settings screen takes the partner's uid under "id".
        args.putString("id", bob);
        NaviActivity settings = TestApp.open(PrivateChatSetFra.class, args);
        ((Switch) settings.findViewById(R.id.switchMdr)).setChecked(true);
        ((Switch) settings.findViewById(R.id.switchZd)).setChecked(true);

        // A second screen opened with the same args shows the stored switch states, not the ones
        // just set in memory.
        NaviActivity again = TestApp.open(PrivateChatSetFra.class, args);
        assertTrue(((Switch) again.findViewById(R.id.switchMdr)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchZd)).isChecked());
        MainActivity main = messagesTab();
        // Bob's chat is first despite carl's newer message, because it is pinned.
        View first = row(conversations(main), 0);
        assertEquals("bob", text(first, R.id.rc_conversation_title));
        // Only the muted chat shows the block icon; carl's row at 1 hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rc_conversation_msg_block).getVisibility());
        assertEquals(View.GONE, row(conversations(main), 1).findViewById(R.id.rc_conversation_msg_block).getVisibility());
    }
}
