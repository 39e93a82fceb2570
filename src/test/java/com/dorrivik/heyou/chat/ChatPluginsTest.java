/*
 * Robolectric tests of the gift and game buttons in a private chat, each checked from the sender's
 * side and then the receiver's. setUp starts from an empty backend, creates amy and bob, gives amy
 * her coins and signs her in. Each test opens a chat through the Chats helpers, taps a plugin, and
 * works the picker that opens as the "Menu" fragment. It then checks the message rows and reads
 * balances straight from the backend. Finally it signs in the other user and opens the reverse
 * chat, since the sign-in switches both the app's uid and the IM account.
 */
package com.dorrivik.heyou.chat;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorrivik.heyou.chat.Chats.messages;
import static com.dorrivik.heyou.chat.Chats.open;
import static com.dorrivik.heyou.chat.Chats.plugin;
import static com.dorrivik.heyou.chat.Chats.privateChat;
import static com.dorrivik.heyou.chat.Chats.row;
import static com.dorrivik.heyou.chat.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26 and 27: the gift and game-invitation buttons of a private chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginsTest {

    /**
     * Uids returned by TestApp.user; amy is the signed-in sender unless a test switches.
     */
    private String amy, bob;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        amy = TestApp.user("13800000001", "amy");
        // The tests rely on this grant: amy starts with 5 coins and bob with 0.
        TestApp.post("usermatching", "uid", amy);  // nobody to match yet: the day's 5 coins
        bob = TestApp.user("13800000002", "bob");
        TestApp.signIn(amy);
    }

    /**
     * Looks the "Menu" fragment up again on each call, so it always returns the picker that is
     * currently open.
     */
    private static View picker(ConversationActivity chat) {
        return ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("Menu")).getView();
    }

    /**
     * Reads the balance from the backend rather than from the screen.
     */
    private static double balance(String uid) throws Exception {
        return TestApp.post("userinfo", "uid", uid).getAsJsonObject("dataobject").get("balance").getAsDouble();
    }

    @Test
    public void aBeerShowsAsACardAndABannerAndMovesTwoCoins() throws Exception {
        // the banner waits for the receiver's icon, which every completed profile has
        TestApp.post("wanshanxinxi", "uid", bob, "nickname", "bob", "icon", Url.PIC + "bob.png");
        ConversationActivity chat = open(privateChat(bob));
        plugin(chat, "礼物");
        // 5.0 is the grant made in setUp.
        assertEquals("5.0", text(picker(chat), R.id.tvMoney));
        // Selects the beer and sends it.
        picker(chat).findViewById(R.id.llPj).performClick();
        picker(chat).findViewById(R.id.tvSend).performClick();
        TestApp.settle();

        View banner = chat.findViewById(R.id.llGift);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("送一杯啤酒", text(banner, R.id.tvGiftName));
        assertEquals("amy", text(banner, R.id.tvUserName));
        // Row 0 is the first message, the gift card on the sender's side.
        assertEquals("送出2盒币", text(row(messages(chat), 0), R.id.tvHb));
        // The beer costs 2: amy goes from 5 to 3 and bob from 0 to 2.
        assertEquals(3, balance(amy), 0);
        assertEquals(2, balance(bob), 0);
        plugin(chat, "礼物");
        assertEquals("3.0", text(picker(chat), R.id.tvMoney));  // lowered at once, before the server's answer is read again

        TestApp.signIn(bob);
        // The receiving side words the same gift differently.
        assertEquals("送您一杯啤酒", text(row(messages(open(privateChat(amy))), 0), R.id.tvGiftName));
    }

    @Test
    public void anAcceptedGameInvitationTellsBothSides() {
        ConversationActivity chat = open(privateChat(bob));
        plugin(chat, "游戏");
        picker(chat).findViewById(R.id.llWzry).performClick();
        TestApp.settle();
        // Row 0 is the sent invitation; its right-hand icon is the chosen game's picture.
        ImageView icon = row(messages(chat), 0).findViewById(R.id.ivGameRight);
        assertEquals(R.mipmap.ic_wz_rc, shadowOf(icon.getDrawable()).getCreatedFromResId());

        TestApp.signIn(bob);
        ConversationActivity his = open(privateChat(amy));
        // Bob accepts from the invitation row in his own chat.
        row(messages(his), 0).findViewById(R.id.tvAgree).performClick();
        TestApp.settle();
        assertEquals("你同意了对方的邀请", text(row(messages(his), 1), R.id.tvTip));
        // Once accepted, the agree button is disabled, and a tip row follows the invitation.
        assertFalse(row(messages(his), 0).findViewById(R.id.tvAgree).isEnabled());

        TestApp.signIn(amy);
        // The tip row at position 1 also reaches the sender, with the inviter's wording.
        assertEquals("对方同意了你的邀请", text(row(messages(open(privateChat(bob))), 1), R.id.tvTip));
    }
}
