package com.dorrivik.heyou.find;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.find.PiPeiFra;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the 发现 tab's match cards and their filter. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.signIn(TestApp.user("13800000001", "me"));
    }

    /** A user of that sex, born on 1 January age years ago. */
    private static String person(String phone, String name, String sex, int age) throws Exception {
        String uid = TestApp.user(phone, name);
        TestApp.post("wanshanxinxi", "uid", uid, "nickname", name, "sex", sex,
                "birthday", (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01");
        return uid;
    }

    private ViewPager openCards() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        activity.findViewById(R.id.tabFind).performClick();
        TestApp.settle();
        for (Fragment page : activity.getSupportFragmentManager().findFragmentByTag("find").getChildFragmentManager().getFragments()) {
            if (page instanceof PiPeiFra) {
                return page.getView().findViewById(R.id.viewPager);
            }
        }
        throw new AssertionError("no match cards");
    }

    /** The names on the cards the pager holds (the deck starts over once every card was shown). */
    private static Set<String> names(ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.tvUserName)).getText().toString());
        }
        return names;
    }

    @Test
    public void filterBySexAndAgeThenOpenTheCard() throws Exception {
        String girl = person("13800000002", "girl20", "女", 20);
        person("13800000003", "boy20", "男", 20);
        person("13800000004", "girl30", "女", 30);
        ViewPager pager = openCards();
        assertEquals(new TreeSet<>(Arrays.asList("boy20", "girl20", "girl30")), names(pager));

        activity.findViewById(R.id.ivSx).performClick();
        TestApp.settle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Menu")).getView();
        dialog.findViewById(R.id.rbNv).performClick();
        ((RangeSeekBar) dialog.findViewById(R.id.rangeSeekBar)).setProgress(18, 25);
        assertEquals("25岁", ((TextView) dialog.findViewById(R.id.tvAge2)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        TestApp.settle();
        assertEquals(Collections.singleton("girl20"), names(pager));

        pager.getChildAt(0).findViewById(R.id.ivUserIcon).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        while (home != null && !UserHomeAct.class.getName().equals(home.getComponent().getClassName())) {
            home = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(girl, home.getStringExtra("userId"));
    }

    @Test
    public void nearingTheLastCardLoadsTheNextBatch() throws Exception {
        for (int i = 10; i < 22; i++) {
            person("138000000" + i, "u" + i, "男", 20);
        }
        ViewPager pager = openCards();
        assertEquals(10, pager.getAdapter().getCount());
        pager.setCurrentItem(6);
        TestApp.settle();
        assertEquals(12, pager.getAdapter().getCount());
    }
}
