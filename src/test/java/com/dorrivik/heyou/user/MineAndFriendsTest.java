package com.dorrivik.heyou.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.square.Ui;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.user.UserFriendFra;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34 and 35: the Mine tab (counts, my posts, liked, commented) and my friend lists. */
@RunWith(RobolectricTestRunner.class)
public class MineAndFriendsTest {

    private String me, bob, ben, carl, dan, eve;

    /** I follow bob and ben, carl follows me, dan and I follow each other, I blocked eve. */
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "amy");
        bob = TestApp.user("13800000002", "bob");
        ben = TestApp.user("13800000003", "ben");
        carl = TestApp.user("13800000004", "carl");
        dan = TestApp.user("13800000005", "dan");
        eve = TestApp.user("13800000006", "eve");
        for (String[] follow : new String[][]{{me, bob}, {me, ben}, {carl, me}, {dan, me}, {me, dan}}) {
            TestApp.post("addordeletefollow", "uid", follow[0], "taid", follow[1]);
        }
        TestApp.post("addordeleteblack", "uid", me, "taid", eve);
        TestApp.signIn(me);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsCountsAndMyPostsLikesAndComments() throws Exception {
        TestApp.post("adddynamic", "uid", me, "content", "mine");
        String liked = TestApp.post("adddynamic", "uid", bob, "content", "liked").getAsJsonObject("dataobject").get("did").getAsString();
        String commented = TestApp.post("adddynamic", "uid", bob, "content", "commented").getAsJsonObject("dataobject").get("did").getAsString();
        TestApp.post("dynamiczan", "uid", me, "did", liked);
        TestApp.post("adddynamiccomment", "uid", me, "did", commented, "content", "hey");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.findViewById(R.id.tabMine).performClick();
        TestApp.settle();
        assertEquals("amy", text(main, R.id.tvNickname));
        assertEquals("4", text(main, R.id.tvAttennum));
        assertEquals("0", text(main, R.id.tvGamenum));
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        RecyclerView list = mine.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("mine"), Ui.texts(list, R.id.tvContent));
        mine.findViewById(R.id.llZan).performClick();
        TestApp.settle();
        assertEquals(Arrays.asList("liked"), Ui.texts(list, R.id.tvContent));
        assertTrue(Ui.texts(list, R.id.tvTop).get(0).endsWith("点赞了这条动态"));
        mine.findViewById(R.id.llComment).performClick();
        TestApp.settle();
        assertEquals(Arrays.asList("commented"), Ui.texts(list, R.id.tvContent));
        Ui.rows(list).get(0).findViewById(R.id.llItem).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DtDetailFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals(commented, next.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    /** The names a tab of the friend screen lists (the tab is shown first, so that it loads). */
    private static List<String> tab(NaviActivity friends, int position) {
        ViewPager pager = friends.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        TestApp.settle();
        RecyclerView list = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(R.id.xRecyclerView);
        return Ui.texts(list, R.id.tvUserName);
    }

    private static void tapTag(NaviActivity friends, int position, String name) {
        ViewPager pager = friends.findViewById(R.id.viewPager);
        RecyclerView list = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(R.id.xRecyclerView);
        Ui.rows(list).get(Ui.texts(list, R.id.tvUserName).indexOf(name)).findViewById(R.id.tvTag).performClick();
    }

    @Test
    public void listsSearchUnfollowAndUnblock() throws Exception {
        NaviActivity friends = TestApp.open(UserFriendFra.class, null);
        assertEquals(Arrays.asList("2", "1", "1", "1"), Arrays.asList(text(friends, R.id.tvAttennum),
                text(friends, R.id.tvCoverattennum), text(friends, R.id.tvTwowayattennum), text(friends, R.id.tvBlacknum)));
        assertEquals(Arrays.asList("bob", "ben"), tab(friends, 0));
        assertEquals(Arrays.asList("carl"), tab(friends, 1));
        assertEquals(Arrays.asList("dan"), tab(friends, 2));
        assertEquals(Arrays.asList("eve"), tab(friends, 3));

        EditText search = friends.findViewById(R.id.etSearch);
        search.setText("be");
        ((ViewPager) friends.findViewById(R.id.viewPager)).setCurrentItem(0);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        assertEquals(Arrays.asList("ben"), tab(friends, 0));

        tapTag(friends, 0, "ben");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(Collections.emptyList(), tab(friends, 0));
        assertEquals("1", text(friends, R.id.tvAttennum));

        tab(friends, 3);
        tapTag(friends, 3, "eve");
        UserHomeTest.menu(friends, "Menu", "移除");
        assertEquals(Collections.emptyList(), tab(friends, 3));
        assertEquals("0", text(friends, R.id.tvBlacknum));
    }

    /** A fan followed back moves to the mutual list; one unblocked "to my follows" moves to following. */
    @Test
    public void relationsMoveBetweenTheLists() throws Exception {
        NaviActivity friends = TestApp.open(UserFriendFra.class, null);
        tab(friends, 1);
        tapTag(friends, 1, "carl");
        TestApp.settle();
        assertEquals(Collections.emptyList(), tab(friends, 1));
        assertEquals(Arrays.asList("carl", "dan"), tab(friends, 2));

        tab(friends, 3);
        tapTag(friends, 3, "eve");
        UserHomeTest.menu(friends, "Menu", "移除至我的关注");
        assertEquals(Collections.emptyList(), tab(friends, 3));
        JsonObject counts = UserHomeTest.counts(me);
        assertEquals(Arrays.asList("3", "0", "2", "0"), Arrays.asList(counts.get("attennum").getAsString(),
                counts.get("coverattennum").getAsString(), counts.get("twowayattennum").getAsString(), counts.get("blacknum").getAsString()));
    }
}
