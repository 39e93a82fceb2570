/*
 * Robolectric tests of the Mine tab and the friend screen. setUp builds a fixed web of follows and
 * one block, then signs amy in. The tests seed posts, likes and comments through TestApp.post,
 * open MainActivity or UserFriendFra, and read rows through the Screens helpers. The friend
 * screen's four pager pages are, in order, follows, fans, mutual follows and blocked users; tab
 * shows a page before reading it so it has loaded.
 */
package com.dorrivik.heyou.user;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.user.UserFriendFra;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34 and 35: the Mine tab (counts, my posts, liked, commented) and my friend lists. */
@RunWith(RobolectricTestRunner.class)
public class MineAndFriendsTest {

    /**
     * me is amy's id; the others are the ids of the users named.
     */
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
        // dan's follow goes both ways, so he is listed as mutual rather than as a follow or a fan.
        for (String[] follow : new String[][]{{me, bob}, {me, ben}, {carl, me}, {dan, me}, {me, dan}}) {
            TestApp.post("addordeletefollow", "uid", follow[0], "taid", follow[1]);
        }
        TestApp.post("addordeleteblack", "uid", me, "taid", eve);
        TestApp.signIn(me);
    }

    @Test
    public void mineShowsCountsAndMyPostsLikesAndComments() throws Exception {
        TestApp.post("adddynamic", "uid", me, "content", "mine");
        String liked = TestApp.post("adddynamic", "uid", bob, "content", "liked").getAsJsonObject("dataobject").get("did").getAsString();
        String commented = TestApp.post("adddynamic", "uid", bob, "content", "commented").getAsJsonObject("dataobject").get("did").getAsString();
        TestApp.post("dynamiczan", "uid", me, "did", liked);
        // amy likes one of bob's posts and comments on another, so each Mine list holds exactly
        // one post.
        TestApp.post("adddynamiccomment", "uid", me, "did", commented, "content", "hey");

        MainActivity main = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tabMine).performClick();
        TestApp.settle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertEquals(Arrays.asList("amy", "4", "0"), Arrays.asList(Screens.text(mine, R.id.tvNickname),
                Screens.text(mine, R.id.tvAttennum), Screens.text(mine, R.id.tvGamenum)));
        // The same list is reused by the posts, liked and commented views as llZan and llComment
        // are tapped.
        RecyclerView list = mine.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("mine"), Screens.texts(list, R.id.tvContent));
        mine.findViewById(R.id.llZan).performClick();
        TestApp.settle();
        assertEquals(Arrays.asList("liked"), Screens.texts(list, R.id.tvContent));
        // Liked rows carry a top line ending in 点赞了这条动态.
        assertTrue(Screens.texts(list, R.id.tvTop).get(0).endsWith("点赞了这条动态"));
        mine.findViewById(R.id.llComment).performClick();
        TestApp.settle();
        assertEquals(Arrays.asList("commented"), Screens.texts(list, R.id.tvContent));
        TestApp.row(list, R.id.xRecyclerView, 0).findViewById(R.id.llItem).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DtDetailFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // The detail screen receives the post's id under "id" in its args.
        assertEquals(commented, next.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    /** The list of a tab of the friend screen, shown first so that it loads. */
    private static RecyclerView tab(NaviActivity friends, int position) {
        ViewPager pager = friends.findViewById(R.id.viewPager);
        // Showing the page first makes its fragment load; settle lets its list answer arrive.
        pager.setCurrentItem(position);
        TestApp.settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.xRecyclerView);
    }

    private static List<String> names(NaviActivity friends, int position) {
        return Screens.texts(tab(friends, position), R.id.tvUserName);
    }

    private static void tapTag(NaviActivity friends, int position, String name) {
        RecyclerView list = tab(friends, position);
        // indexOf gives -1 when the name is absent, so name must be on that list.
        TestApp.row(list, R.id.xRecyclerView, Screens.texts(list, R.id.tvUserName).indexOf(name)).findViewById(R.id.tvTag).performClick();
    }

    @Test
    public void listsSearchUnfollowAndUnblock() throws Exception {
        NaviActivity friends = TestApp.open(UserFriendFra.class, null);
        View top = friends.getWindow().getDecorView();
        // Two one-way follows (bob, ben), one fan (carl), one mutual (dan) and one blocked (eve),
        // matching the four lists below.
        assertEquals(Arrays.asList("2", "1", "1", "1"), Arrays.asList(Screens.text(top, R.id.tvAttennum),
                Screens.text(top, R.id.tvCoverattennum), Screens.text(top, R.id.tvTwowayattennum), Screens.text(top, R.id.tvBlacknum)));
        assertEquals(Arrays.asList("bob", "ben"), names(friends, 0));
        assertEquals(Arrays.asList("carl"), names(friends, 1));
        assertEquals(Arrays.asList("dan"), names(friends, 2));
        assertEquals(Arrays.asList("eve"), names(friends, 3));

        EditText search = friends.findViewById(R.id.etSearch);
        search.setText("be");
        // The follows page is shown before the search action, so the search applies to its list.
        tab(friends, 0);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        // "be" is in ben but not in bob.
        assertEquals(Arrays.asList("ben"), names(friends, 0));

        tapTag(friends, 0, "ben");
        TestApp.confirm();
        // With the search still "be", unfollowing ben leaves the filtered list empty, and the
        // follow count drops from 2 to 1.
        assertEquals(Collections.emptyList(), names(friends, 0));
        assertEquals("1", Screens.text(top, R.id.tvAttennum));

        tapTag(friends, 3, "eve");
        TestApp.pickMenu(friends, "移除");
        // Removing eve from the block list empties it and sets the block count to 0.
        assertEquals(Collections.emptyList(), names(friends, 3));
        assertEquals("0", Screens.text(top, R.id.tvBlacknum));
    }

    /** A fan followed back moves to the mutual list; one unblocked "to my follows" moves to following. */
    @Test
    public void relationsMoveBetweenTheLists() throws Exception {
        NaviActivity friends = TestApp.open(UserFriendFra.class, null);
        // Tapping carl's tag on the fans page follows him back.
        tapTag(friends, 1, "carl");
        TestApp.settle();
        assertEquals(Collections.emptyList(), names(friends, 1));
        // carl now joins dan on the mutual page.
        assertEquals(Arrays.asList("carl", "dan"), names(friends, 2));

        tapTag(friends, 3, "eve");
        TestApp.pickMenu(friends, "移除至我的关注");
        assertEquals(Collections.emptyList(), names(friends, 3));
        JsonObject counts = UserHomeTest.counts(me);
        // Follows are bob, ben and eve = 3; no fans are left; mutuals are carl and dan = 2; no one
        // is blocked.
        assertEquals(Arrays.asList("3", "0", "2", "0"), Arrays.asList(counts.get("attennum").getAsString(),
                counts.get("coverattennum").getAsString(), counts.get("twowayattennum").getAsString(), counts.get("blacknum").getAsString()));
    }
}
