package com.dorrivik.heyou.find;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the 匹配 tab's quick random match, and what a round gives when nobody can be matched. */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {

    private String me;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    private void openMatchTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        activity.findViewById(R.id.tabPipei).performClick();
        TestApp.settle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission request of the start
        }
    }

    /** Taps 开始匹配, then lets the slide, the two clips and the pause play until done. */
    private void play(BooleanSupplier done) {
        activity.findViewById(R.id.tvStartMatch).performClick();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApp.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private double balance() throws Exception {
        return TestApp.post("userinfo", "uid", me).getAsJsonObject("dataobject").get("balance").getAsDouble();
    }

    @Test
    public void matchSendsTheCardAndOpensTheChat() throws Exception {
        String ta = TestApp.user("13800000002", "ta");
        TestApp.post("addjuediqiusheng", "uid", me, "name", "p1");
        TestApp.post("addjuediqiusheng", "uid", ta, "name", "p2");
        openMatchTab();
        play(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ta, chat.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        TestApp.settle();
        // 60, plus 8 for the one game both play; both born on 1 January
        assertEquals("68", ((TextView) conversation.findViewById(R.id.tvMatchingNum)).getText().toString());
        assertEquals("摩羯座", ((TextView) conversation.findViewById(R.id.tvTaconstellation)).getText().toString());
        assertEquals("绝地求生", ((TextView) conversation.findViewById(R.id.tvGametype1)).getText().toString());
    }

    @Test
    public void withNobodyToMatchTheDaysCoinsComeOnceThenTheRoundFails() throws Exception {
        openMatchTab();
        play(() -> activity.findViewById(R.id.tvDataStr).getVisibility() == View.VISIBLE);
        assertEquals("5个盒币已加入账户~", text(R.id.tvDataStr));
        assertEquals(5, balance(), 0);

        play(() -> text(R.id.tvShow).equals("没有匹配成功，休息一会"));
        assertEquals("重新匹配", text(R.id.tvStartMatch));
        assertEquals(5, balance(), 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
