package com.dorrivik.heyou.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.find.TestListFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the 测一测 tests (list, questions, result, rating) and 我的形象. */
@RunWith(RobolectricTestRunner.class)
public class PersonalityTestTest {

    private static final String LEADER = "指挥官：你冷静果断，队友愿意跟着你的节奏走。";
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    /** The 测一测 page of the 发现 tab; taps the first test and opens the test screen it asks for. */
    private NaviActivity openFirstTest() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.findViewById(R.id.tabFind).performClick();
        TestApp.settle();
        main.findViewById(R.id.llCyc).performClick();
        TestApp.settle();
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("find").getChildFragmentManager().getFragments()) {
            if (page instanceof TestListFra) {
                TestApp.row(page.getView(), R.id.xRecyclerView, 0).performClick();
            }
        }
        return started(main);
    }

    private static NaviActivity started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getStringExtra(NaviActivity.EXTRA_FRAGMENT) == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        NaviActivity activity = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        TestApp.settle();
        return activity;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void answer(NaviActivity test, int option) {
        TestApp.row(test.findViewById(android.R.id.content), R.id.recyclerView, option).findViewById(R.id.tvOption).performClick();
        test.findViewById(R.id.tvNext).performClick();
        TestApp.settle();
    }

    @Test
    public void takeATestRateItAndSeeMyImage() throws Exception {
        String other = TestApp.user("13800000002", "other");
        TestApp.post("submissionsubjectsAnswer", "uid", other, "sid", "1", "answer", "跟我走，我来指挥,重新布置战术,打野");
        NaviActivity test = openFirstTest();
        assertEquals("你是哪种电竞玩家", text(test, R.id.tvName));
        assertEquals("1/3", text(test, R.id.tvNum));
        answer(test, 0);
        answer(test, 0);
        answer(test, 2);
        assertEquals(LEADER, text(test, R.id.tvDatastr));
        assertEquals(1, ((RecyclerView) test.findViewById(R.id.rvPeople)).getAdapter().getItemCount());
        test.findViewById(R.id.llZhun).performClick();
        TestApp.settle();
        assertEquals("1", text(test, R.id.tvZhun));
        assertEquals("0", text(test, R.id.tvBz));

        main.findViewById(R.id.tvWdxx).performClick();
        NaviActivity image = started(main);
        View card = TestApp.row(image.findViewById(android.R.id.content), R.id.recyclerView, 0);
        assertEquals("你是哪种电竞玩家", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        assertEquals(LEADER, ((TextView) card.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void nextNeedsAnAnswerAndTheRatingCountsOnce() throws Exception {
        NaviActivity test = openFirstTest();
        test.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择答案！", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(test, R.id.tvNum));
        answer(test, 1);
        test.findViewById(R.id.tvLast).performClick();
        assertEquals("1/3", text(test, R.id.tvNum));
        answer(test, 1);
        answer(test, 1);
        answer(test, 1);
        test.findViewById(R.id.llZhun).performClick();
        TestApp.settle();
        test.findViewById(R.id.flBuZhun).performClick();
        TestApp.settle();
        assertEquals("1", text(test, R.id.tvZhun));
        assertEquals("0", text(test, R.id.tvBz));
        assertEquals("0", TestApp.post("subjectsaccuracy", "uid", me, "sid", "1", "accuracy", "1").get("notaccuracy").getAsString());
    }
}
