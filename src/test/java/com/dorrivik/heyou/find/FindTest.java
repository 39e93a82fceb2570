/*
 * Robolectric tests that drive the find and match tabs of MainActivity against the backend that
 * TestApp.post reaches. Each test starts from TestApp.reset with a signed-in user `me`, then seeds
 * other users or game accounts through `post`. Next, `tab` opens MainActivity on a tab and stores
 * it in `main`, which `page`, `play` and the tests all read, so `tab` must run first. Match rounds
 * run by idling the main looper in `play`, card filtering and paging go through the PiPeiFra
 * pager, and personality tests are reached through TestListFra.
 */
package com.dorrivik.heyou.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.find.PiPeiFra;
import com.dorrivik.heyou.ui.fragment.find.TestListFra;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import static com.dorrivik.heyou.TestApp.post;
import static com.dorrivik.heyou.TestApp.row;
import static com.dorrivik.heyou.TestApp.settle;
import static com.dorrivik.heyou.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-12: quick match (匹配 tab), match cards and their filter, personality tests (发现 tab). */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * The result text expected after answering options 0, 0 and 2 of the first test; the my-image
     * card must show the same text afterwards.
     */
    private static final String LEADER = "指挥官：你冷静果断，队友愿意跟着你的节奏走。";
    private String me;
    /**
     * Set only by `tab`, so `page`, `play` and every assertion on `main` need `tab` to have run
     * first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, then the user is created and signed in; `signIn` needs the uid that
        // `user` returns, so this order is fixed.
        com.dorrivik.heyou.TestApp.reset();
        me = user("13800000001", "me");
        com.dorrivik.heyou.TestApp.signIn(me);
    }

    /** The main screen on the given tab. */
    private void tab(int id) throws Exception {
        main = com.dorrivik.heyou.TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(id).performClick();
        settle();
        // Each call of getNextStartedActivity removes one queued intent, so the loop stops once
        // the queue is empty and later checks see only activities started after this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the permission request of the start
        }
    }

    /**
     * Looks only among the child fragments of the fragment tagged "find", so it works on the find
     * tab; if no child is of the given type it fails with an AssertionError.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("find").getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 开始匹配, then lets the slide, the two clips and the pause play until done. */
    private void play(BooleanSupplier done) {
        main.findViewById(R.id.tvStartMatch).performClick();
        // At most 200 steps of 100 ms, so 20 s of simulated time, stopping early once `done`
        // holds; the assertion below fails the test if it never did.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private double balance() throws Exception {
        return post("userinfo", "uid", me).getAsJsonObject("dataobject").get("balance").getAsDouble();
    }

    @Test
    public void quickMatchSendsTheCardAndOpensTheChat() throws Exception {
        String ta = user("13800000002", "ta");
        post("addjuediqiusheng", "uid", me, "name", "p1");
        post("addjuediqiusheng", "uid", ta, "name", "p2");
        tab(R.id.tabPipei);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        play(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ta, chat.getData().getQueryParameter("targetId"));
        // setClass retargets the captured intent but keeps its data URI, which carries the
        // targetId of the matched user.
        ConversationActivity c = com.dorrivik.heyou.TestApp.start(chat.setClass(main, ConversationActivity.class));
        assertEquals("68", text(c, R.id.tvMatchingNum));  // 60, and 8 for the game both play
        assertEquals("摩羯座", text(c, R.id.tvTaconstellation));
        assertEquals("绝地求生", text(c, R.id.tvGametype1));
    }

    @Test
    public void withNobodyToMatchTheDaysCoinsComeOnceThenTheRoundFails() throws Exception {
        tab(R.id.tabPipei);
        play(() -> main.findViewById(R.id.tvDataStr).getVisibility() == View.VISIBLE);
        assertEquals("5个盒币已加入账户~", text(main, R.id.tvDataStr));
        // The balance rises from 0 to 5 when no one is found in the first round of the day.
        assertEquals(5, balance(), 0);
        play(() -> text(main, R.id.tvShow).equals("没有匹配成功，休息一会"));
        assertEquals("重新匹配", text(main, R.id.tvStartMatch));
        // Still 5 after the failed second round, so the day's coins are granted only once.
        assertEquals(5, balance(), 0);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCoinsRoundOpensNoChatWhenTheNextRoundFindsSomeone() throws Exception {
        // The tab opens before `ta` and both game accounts exist. The first round still only
        // grants coins and starts no chat, although a second round could now find someone.
        tab(R.id.tabPipei);
        String ta = user("13800000002", "ta");
        post("addjuediqiusheng", "uid", me, "name", "p1");
        post("addjuediqiusheng", "uid", ta, "name", "p2");
        play(() -> main.findViewById(R.id.tvDataStr).getVisibility() == View.VISIBLE);
        assertEquals("5个盒币已加入账户~", text(main, R.id.tvDataStr));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** A user of that sex, born on 1 January age years ago. */
    private static String person(String phone, String name, String sex, int age) throws Exception {
        String uid = user(phone, name);
        // The birthday year is the current year minus `age`, so with age 20 in year Y the birthday
        // is (Y−20)-01-01.
        post("wanshanxinxi", "uid", uid, "nickname", name, "sex", sex, "birthday", (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01");
        return uid;
    }

    /** The names on the cards the pager holds (the deck starts over once every card was shown). */
    private static Set<String> names(ViewPager pager) {
        // The pager is given a fixed 1080×1600 size so that it creates its child pages. A TreeSet
        // sorts the names and merges duplicates, so a card shown again after the deck restarts
        // counts once.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.tvUserName)).getText().toString());
        }
        return names;
    }

    @Test
    public void filterCardsBySexAndAgeThenOpenOne() throws Exception {
        String girl = person("13800000002", "girl20", "女", 20);
        person("13800000003", "boy20", "男", 20);
        person("13800000004", "girl30", "女", 30);
        tab(R.id.tabFind);
        ViewPager pager = page(PiPeiFra.class).getView().findViewById(R.id.viewPager);
        // With no filter set, all three seeded people are held by the pager.
        assertEquals(new TreeSet<>(Arrays.asList("boy20", "girl20", "girl30")), names(pager));

        main.findViewById(R.id.ivSx).performClick();
        settle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Menu")).getView();
        dialog.findViewById(R.id.rbNv).performClick();
        ((RangeSeekBar) dialog.findViewById(R.id.rangeSeekBar)).setProgress(18, 25);
        dialog.findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals(Collections.singleton("girl20"), names(pager));

        // The only card left is at child 0; tapping its icon starts UserHomeAct with that user's
        // id as the "userId" extra.
        pager.getChildAt(0).findViewById(R.id.ivUserIcon).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomeAct.class.getName(), home.getComponent().getClassName());
        assertEquals(girl, home.getStringExtra("userId"));
    }

    @Test
    public void nearingTheLastCardLoadsTheNextBatch() throws Exception {
        // i runs from 10 to 21, which gives 12 users, phones 13800000010 to 13800000021 and names
        // u10 to u21.
        for (int i = 10; i < 22; i++) {
            person("138000000" + i, "u" + i, "男", 20);
        }
        tab(R.id.tabFind);
        ViewPager pager = page(PiPeiFra.class).getView().findViewById(R.id.viewPager);
        // The first batch holds 10 of the 12 users.
        assertEquals(10, pager.getAdapter().getCount());
        // Moving to item 6 of 10 is close enough to the end to fetch the next batch, which brings
        // in the last 2 users.
        pager.setCurrentItem(6);
        settle();
        assertEquals(12, pager.getAdapter().getCount());
    }

    /** Opens the screen that a was last asked to open (ActivitySwitcher.startFragment). */
    private static NaviActivity started(Activity a) throws Exception {
        // This takes the intent off the queue, so each call opens a different, newer screen.
        return com.dorrivik.heyou.TestApp.start(shadowOf(a).getNextStartedActivity());
    }

    /** The first test of the 测一测 page, opened. */
    private NaviActivity firstTest() throws Exception {
        tab(R.id.tabFind);
        main.findViewById(R.id.llCyc).performClick();
        settle();
        // Opens the first row of the test list, which is the test used by the tests below.
        row(page(TestListFra.class).getView(), R.id.xRecyclerView, 0).performClick();
        return started(main);
    }

    private static void answer(NaviActivity test, int option) {
        // Selects the option row at `option`, taps next, then settles so the next question or the
        // result is shown.
        row(test.findViewById(android.R.id.content), R.id.recyclerView, option).findViewById(R.id.tvOption).performClick();
        test.findViewById(R.id.tvNext).performClick();
        settle();
    }

    @Test
    public void takeATestRateItAndSeeMyImage() throws Exception {
        String other = user("13800000002", "other");
        // Another user's answers for sid 1, so that the people list after the test holds exactly
        // one entry.
        post("submissionsubjectsAnswer", "uid", other, "sid", "1", "answer", "跟我走，我来指挥,重新布置战术,打野");
        NaviActivity test = firstTest();
        assertEquals("你是哪种电竞玩家", text(test, R.id.tvName));
        answer(test, 0);
        answer(test, 0);
        answer(test, 2);
        assertEquals(LEADER, text(test, R.id.tvDatastr));
        assertEquals(1, ((RecyclerView) test.findViewById(R.id.rvPeople)).getAdapter().getItemCount());
        // One "accurate" rating raises tvZhun to 1 and leaves tvBz at 0.
        test.findViewById(R.id.llZhun).performClick();
        settle();
        assertEquals("1", text(test, R.id.tvZhun));
        assertEquals("0", text(test, R.id.tvBz));

        // tvWdxx on the main screen opens the my-image screen, whose first card repeats the test
        // name and its result.
        main.findViewById(R.id.tvWdxx).performClick();
        View card = row(started(main).findViewById(android.R.id.content), R.id.recyclerView, 0);
        assertEquals("你是哪种电竞玩家", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        assertEquals(LEADER, ((TextView) card.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void nextNeedsAnAnswerAndTheRatingCountsOnce() throws Exception {
        NaviActivity test = firstTest();
        // Next with no option chosen only shows a toast, and the counter stays at 1/3.
        test.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择答案！", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(test, R.id.tvNum));
        answer(test, 1);
        // After one answer the counter reads 2/3, and tvLast steps back to 1/3; three more answers
        // then finish all three questions.
        test.findViewById(R.id.tvLast).performClick();
        assertEquals("1/3", text(test, R.id.tvNum));
        answer(test, 1);
        answer(test, 1);
        answer(test, 1);
        test.findViewById(R.id.llZhun).performClick();
        settle();
        // A "not accurate" tap after an "accurate" one is not counted: tvBz stays 0 on screen, and
        // the server reply below reports notaccuracy 0.
        test.findViewById(R.id.flBuZhun).performClick();
        settle();
        assertEquals("0", text(test, R.id.tvBz));
        assertEquals("0", post("subjectsaccuracy", "uid", me, "sid", "1", "accuracy", "1").get("notaccuracy").getAsString());
    }
}
