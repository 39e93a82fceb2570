/*
 * Robolectric checks of the per-game data screens, each opened in NaviActivity with the viewed
 * user's id under "userId". Each test seeds accounts on the backend before opening a screen,
 * either by posting a form command that Games.approve then passes or by calling Games.steam. It
 * then reads shown text with Games.shows and the backend's lists with TestApp.post. setUp signs in
 * one fresh user, me, so screens opened with of(me) give the owner's view and screens opened for
 * another uid give a visitor's. Owner actions go through menu, which taps the activity's img
 * button and then an item of the popup that tap opens.
 */
package com.dorrivik.heyou.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.game.CSGOGameFra;
import com.dorrivik.heyou.ui.fragment.game.CyhxGameFra;
import com.dorrivik.heyou.ui.fragment.game.DdzzqGameFra;
import com.dorrivik.heyou.ui.fragment.game.Dota2GameFra;
import com.dorrivik.heyou.ui.fragment.game.DotaHerosFra;
import com.dorrivik.heyou.ui.fragment.game.DotaMatchsFra;
import com.dorrivik.heyou.ui.fragment.game.HpjyGameFra;
import com.dorrivik.heyou.ui.fragment.game.JdqsGameFra;
import com.dorrivik.heyou.ui.fragment.game.SwxfGameFra;
import com.dorrivik.heyou.ui.fragment.game.ValorantGameFra;
import com.dorrivik.heyou.ui.fragment.game.WpzsGameFra;
import com.dorrivik.heyou.ui.fragment.game.WzryGameFra;
import com.dorrivik.heyou.ui.fragment.game.YdzyGameFra;
import com.dorrivik.heyou.ui.fragment.game.YxlmGameFra;
import com.dorrivik.heyou.view.ShareFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: a player's game data; refresh, share and unbind from the owner's ⋯ menu. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    /**
     * Uid of the signed-in owner, set anew before each test and used both for seeding and as the
     * screen argument.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // TestApp.user takes a phone and a nickname and returns the uid string that every later
        // post and Bundle uses.
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    /**
     * Screens read whose data to show from "userId"; the dota2 test checks that the same key
     * reaches the matches screen it starts.
     */
    private static Bundle of(String uid) {
        Bundle b = new Bundle();
        b.putString("userId", uid);
        return b;
    }

    /** Taps the ⋯ menu's item. */
    private static void menu(NaviActivity a, int item) {
        // The popup exists only after img is tapped. The item is looked up in the latest popup the
        // application recorded, so each call opens a fresh menu rather than reusing one from an
        // earlier tap.
        a.img.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        TestApp.settle();
    }

    @Test
    public void eachGamesScreenShowsTheBoundAccount() throws Exception {
        // Rows are {game type, screen, add command}. The type both names the binding to approve
        // and forms the account name, so the row {"9", DdzzqGameFra.class, "addduoduo"} seeds and
        // then expects "acc9x".
        Object[][] games = {{"1", WzryGameFra.class, "addwangzherongyao"}, {"2", YxlmGameFra.class, "addyingxionglianmeng"},
                {"4", HpjyGameFra.class, "addhepingjingying"}, {"7", SwxfGameFra.class, "addshouwangxianfeng"},
                {"8", YdzyGameFra.class, "addyundingzhiyi"}, {"9", DdzzqGameFra.class, "addduoduo"},
                {"12", CyhxGameFra.class, "addchuanyuehuoxian"}, {"16", WpzsGameFra.class, "addwangpaizhanshi"},
                {"17", ValorantGameFra.class, "addvalorant"}, {"3", JdqsGameFra.class, "addjuediqiusheng"},
                {"5", Dota2GameFra.class, "adddota2"}, {"6", CSGOGameFra.class, "addCSGO"}};
        for (Object[] game : games) {
            String type = (String) game[0], cmd = (String) game[2], name = "acc" + type + "x";
            // The two commands matched here bind through Games.steam and get no review step. Every
            // other row posts its form, with name/value pairs after the command, and then has its
            // type approved.
            if (cmd.matches("adddota2|addCSGO")) {
                Games.steam(me, cmd, name);
            } else {
                TestApp.post(cmd, "uid", me, "name", name, "level", "黄金", "image", "x.png", "hid1", "1", "fid1", "1", "aid", "1");
                Games.approve(me, type);
            }
        }
        // All twelve bindings exist before any screen opens, so each screen must pick out its own
        // account among them.
        for (Object[] game : games) {
            @SuppressWarnings("unchecked")
            NaviActivity a = TestApp.open((Class<? extends Fragment>) game[1], of(me));
            // The window title is the failure message, so a failing row names its screen; the
            // bound name may sit anywhere under the decor view.
            assertTrue(a.getTitle().toString(), Games.shows(a.getWindow().getDecorView(), "acc" + game[0] + "x"));
            // The owner viewing their own data gets the img menu button.
            assertEquals(View.VISIBLE, a.img.getVisibility());
        }
    }

    @Test
    public void ownerSharesThenUnbindsAfterConfirming() throws Exception {
        // The submission alone is pending; approving type "1" is what lets the screen show it.
        Games.submitWzry(me, "kinghand");
        Games.approve(me, "1");
        NaviActivity a = TestApp.open(WzryGameFra.class, of(me));
        assertTrue(Games.shows(a.findViewById(R.id.tvLevel), "黄金"));
        menu(a, R.id.tvShare);
        // Games.dialog throws AssertionError unless a ShareFra dialog is showing, so this call is
        // the check that tvShare opened it.
        Games.dialog(a, ShareFra.class);
        menu(a, R.id.tvJb);
        // Choosing tvJb alone unbinds nothing: the backend still lists one game until
        // TestApp.confirm.
        assertTrue(TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").size() == 1);
        TestApp.confirm();
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
        // Once unbinding succeeds, the data screen closes itself and the backend list is empty.
        assertTrue(a.isFinishing());
        assertEquals(0, TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").size());
    }

    @Test
    public void othersSeeNoMenuAndOnlyBoundGamesHaveData() throws Exception {
        // A second user whose data me, still signed in, views as a visitor.
        String other = TestApp.user("13800000002", "other");
        Games.submitWzry(other, "kinghand");
        // Opened while the submission is unapproved: the screen toasts and keeps the submitted
        // name hidden.
        NaviActivity pending = TestApp.open(WzryGameFra.class, of(other));
        assertEquals("该用户未绑定此游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(Games.shows(pending.getWindow().getDecorView(), "kinghand"));
        Games.approve(other, "1");
        NaviActivity a = TestApp.open(WzryGameFra.class, of(other));
        assertTrue(Games.shows(a.getWindow().getDecorView(), "kinghand"));
        // A visitor gets no img menu, even once the game is approved.
        assertEquals(View.GONE, a.img.getVisibility());
    }

    @Test
    public void pubgRefreshReloadsBothTabs() throws Exception {
        // This command needs no approve call; the screen shows "chicken" straight after the post.
        TestApp.post("addjuediqiusheng", "uid", me, "name", "chicken");
        NaviActivity a = TestApp.open(JdqsGameFra.class, of(me));
        View root = a.getWindow().getDecorView();
        assertTrue(Games.shows(root, "chicken"));
        // Unbinding type "3" and binding "eagle" happen behind the open screen, so only the
        // tvRefresh item can bring the new name onto it.
        TestApp.post("deletemygames", "uid", me, "type", "3");
        TestApp.post("addjuediqiusheng", "uid", me, "name", "eagle");
        menu(a, R.id.tvRefresh);
        // tvXxms switches to the screen's other tab. Checking the whole decor view after that
        // finds the new name and no trace of the old one.
        a.findViewById(R.id.tvXxms).performClick();
        TestApp.settle();
        assertTrue(Games.shows(root, "eagle"));
        assertFalse(Games.shows(root, "chicken"));
    }

    @Test
    public void dota2OpensAllHeroesAndAllMatches() throws Exception {
        // Bound through the index page with no review, like the CSGO row above.
        Games.steam(me, "adddota2", "invoker");
        NaviActivity a = TestApp.open(Dota2GameFra.class, of(me));
        a.findViewById(R.id.tvMoreHero).performClick();
        // Games.next asserts that the started intent names DotaHerosFra, and Games.follow builds
        // that screen as the system would.
        NaviActivity heroes = Games.follow(Games.next(a, DotaHerosFra.class));
        // The heroes list must hold every entry that dota2herolist returns for me.
        assertEquals(TestApp.post("dota2herolist", "uid", me).getAsJsonArray("dataList").size(),
                ((RecyclerView) heroes.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount());
        a.findViewById(R.id.tvMoreMatch).performClick();
        NaviActivity matches = Games.follow(Games.next(a, DotaMatchsFra.class));
        assertEquals(me, matches.getIntent().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("userId"));
        // The started matches screen gets the viewed user's id and lists at least ten matches.
        assertTrue(((RecyclerView) matches.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount() >= 10);
    }
}
