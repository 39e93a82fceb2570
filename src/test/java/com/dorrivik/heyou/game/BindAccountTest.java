/*
 * Robolectric tests that bind game accounts from the UserGamesFra list. A PUBG account is bound by
 * the nickname typed into JdqsDialogFra. A CSGO account goes through SteamDialog, which opens a
 * WebFra page, and the test submits that page's sign-in form with the name. The games activity is
 * then paused and resumed, and the tests check the list and the entry stored by getmyGamesList.
 */
package com.dorrivik.heyou.game;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.game.JdqsDialogFra;
import com.dorrivik.heyou.ui.fragment.game.SteamDialog;
import com.dorrivik.heyou.ui.fragment.user.UserGamesFra;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: PUBG bound by its nickname, CSGO / Dota2 through the Steam sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    private String me;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset backend with `me` signed in and no game bound.
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    @Test
    public void pubgNicknameIsAskedForThenBoundAndListed() throws Exception {
        NaviActivity a = TestApp.open(UserGamesFra.class, null);
        Games.pick(a, R.id.llJdqs);
        View dialog = Games.dialog(a, JdqsDialogFra.class).getView();
        // With the nickname empty, binding only shows a toast.
        dialog.findViewById(R.id.tvBind).performClick();
        assertEquals("请输入游戏昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etName)).setText("chicken");
        dialog.findViewById(R.id.tvBind).performClick();
        TestApp.settle();

        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        JsonObject game = TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("3", game.get("type").getAsString());
        // State "1" here means the account is bound at once, whereas a form-added account is saved
        // with state "0".
        assertEquals("1", game.get("state").getAsString());
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list reloads after the bind, and its only row shows the nickname.
        assertEquals("chicken", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void steamSignInPageBindsCsgoAndTheListShowsItOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, UserGamesFra.class.getName());
        // Built with an ActivityController so that the test can later pause and resume this same
        // activity.
        ActivityController<NaviActivity> games = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        NaviActivity a = games.get();
        TestApp.settle();
        Games.pick(a, R.id.llCs);
        Games.dialog(a, SteamDialog.class).getView().findViewById(R.id.tvBind).performClick();
        NaviActivity web = Games.follow(Games.next(a, WebFra.class));
        // The URL of the page the web view last loaded, which is the page the sign-in is made on.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();

        // The person signs in on the page the web view shows, with the Steam account name.
        assertTrue(Games.page(url).contains("<input name=\"name\""));
        // Posts the name field of that page as "steamer".
        Games.page(url, "name", "steamer");
        // The list only picks up the new account after this pause and resume, which stand in for
        // coming back from the web page.
        games.pause().resume();
        TestApp.settle();

        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("steamer", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("胜率", ((TextView) row.findViewById(R.id.tvBottom0)).getText().toString());
        // The stored entry has type "6".
        assertEquals("6", TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").get(0)
                .getAsJsonObject().get("type").getAsString());
    }
}
