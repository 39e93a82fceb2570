/*
 * Robolectric checks of UserGamesFra, the signed-in user's list of bound games, and its add-game
 * picker. setUp binds one game outright and leaves a Wzry submission unapproved. As a result the
 * list holds exactly one row, while the picker counts the second game as pending. Tests compare
 * row text with getmyGamesList and read each picker refusal from the latest toast.
 */
package com.dorrivik.heyou.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.game.JdqsGameFra;
import com.dorrivik.heyou.ui.fragment.game.YxlmAddFra;
import com.dorrivik.heyou.ui.fragment.user.UserGamesFra;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 36: my bound games and the picker that starts a binding. */
@RunWith(RobolectricTestRunner.class)
public class UserGamesTest {

    private String me;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
        // Bound on posting; the submission on the next line stays pending because nothing approves
        // it.
        TestApp.post("addjuediqiusheng", "uid", me, "name", "chicken");
        Games.submitWzry(me, "kinghand");
    }

    @Test
    public void listsOnlyBoundGamesWithStatsAndOpensTheirData() throws Exception {
        // With no arguments, the screen lists the signed-in user's own games.
        NaviActivity a = TestApp.open(UserGamesFra.class, null);
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        // The pending submission gets no row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        JsonObject pubg = TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("chicken", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("场次", ((TextView) row.findViewById(R.id.tvBottom1)).getText().toString());
        // Row stats come from the backend entry: matchesnum goes in tvTop1 and kd in tvTop3, under
        // the tvBottom1 label.
        assertEquals(pubg.get("matchesnum").getAsString(), ((TextView) row.findViewById(R.id.tvTop1)).getText().toString());
        assertEquals(pubg.get("kd").getAsString(), ((TextView) row.findViewById(R.id.tvTop3)).getText().toString());

        // Tapping llItem must start JdqsGameFra for me.
        Games.tapRow(list, 0, R.id.llItem);
        assertEquals(me, Games.next(a, JdqsGameFra.class).getBundleExtra(NaviActivity.EXTRA_ARGS).getString("userId"));
    }

    @Test
    public void pickerRefusesBoundAndPendingGamesUnderTheirLabels() throws Exception {
        // CSGO is bound at once; the valorant form, never approved, stays pending.
        Games.steam(me, "addCSGO", "steamer");
        TestApp.post("addvalorant", "uid", me, "gameid", "v#1", "name", "viper", "level", "黄金", "image", "x.png");
        NaviActivity a = TestApp.open(UserGamesFra.class, null);
        // Rows and toasts pair by index: the two pending games share one toast and the two bound
        // ones share the other.
        int[] rows = {R.id.llWzry, R.id.llValorant, R.id.llJdqs, R.id.llCs};
        String[] toasts = {"绑定游戏审核中，请耐心等待!", "绑定游戏审核中，请耐心等待!", "游戏已绑定，不能重复绑定!", "游戏已绑定，不能重复绑定!"};
        for (int i = 0; i < rows.length; i++) {
            // Cleared so that each assertion reads only the toast its own pick raised.
            ShadowToast.reset();
            Games.pick(a, rows[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // A game that is neither bound nor pending starts its add screen instead; Games.next
        // asserts that it is YxlmAddFra.
        Games.pick(a, R.id.llYxlm);
        Games.next(a, YxlmAddFra.class);
    }
}
