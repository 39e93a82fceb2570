/*
 * Checks another user's home page, UserHomeAct: its header, its three pager pages (profile data,
 * posts, album), and the follow, unfollow, block and report actions. setUp resets TestApp, creates
 * two users and signs in the first. Each test first seeds the second user's profile, location,
 * post or game record through backend posts, then opens the page. home starts the page by userId,
 * page finds a pager fragment's view by class, and counts reads a user's public counters.
 */
package com.dorrivik.heyou.user;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.game.JdqsGameFra;
import com.dorrivik.heyou.ui.fragment.user.UserAlbumFra;
import com.dorrivik.heyou.ui.fragment.user.UserDataFra;
import com.dorrivik.heyou.ui.fragment.user.UserDynamicFra;
import com.dorrivik.heyou.view.SimpleToolbar;
import com.google.gson.JsonObject;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: someone's home page (资料 / 动态 / 相册), and following, blocking and reporting from it. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    /**
     * Uids of the signed-in user and of the user whose home page is visited.
     */
    private String me, bob;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "amy");
        bob = TestApp.user("13800000002", "bob");
        TestApp.signIn(me);
    }

    static UserHomeAct home(String uid) throws Exception {
        // The userId extra chooses whose page opens.
        return TestApp.start(new Intent(RuntimeEnvironment.getApplication(), UserHomeAct.class).putExtra("userId", uid));
    }

    /**
     * Returns the view of the first attached fragment of this class. If none is attached, for
     * example a pager page not created yet, it throws an AssertionError naming the class.
     */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsProfileVoicePostsAndAlbum() throws Exception {
        String voice = Url.PIC + "bob.wav";
        // Seeds two photos, a signature, two comma-separated labels and a 10-second voice clip.
        TestApp.post("updateuserinfo", "uid", bob, "imagelist", Arrays.asList(Url.PIC + "a.png", Url.PIC + "b.png"),
                "autograph", "gg", "labelname", "开黑,上分", "voice", voice, "voicelength", "10");
        // Both users are placed in the same city, 0.01 degrees of longitude apart at latitude 30.
        // That is about 0.01 × 111 km × cos 30°, which the header shows as 963m.
        TestApp.post("addcitycoordinate", "uid", bob, "city", "杭州", "longitude", "120.0", "latitude", "30.0");
        TestApp.post("addcitycoordinate", "uid", me, "city", "杭州", "longitude", "120.01", "latitude", "30.0");
        TestApp.post("adddynamic", "uid", bob, "content", "gg wp", "images", Arrays.asList(Url.PIC + "p.png"));
        TestApp.post("addjuediqiusheng", "uid", bob, "name", "bobby");

        UserHomeAct home = home(bob);
        View top = home.getWindow().getDecorView();
        // Reads the name, distance, last-active text and voice length from the header, in that
        // order.
        assertEquals(Arrays.asList("bob", "963m", "刚刚活跃", "10"), Arrays.asList(Screens.text(top, R.id.tvUserName),
                Screens.text(top, R.id.tvDistance), Screens.text(top, R.id.tvLatelyTime), Screens.text(top, R.id.tvVoiceLength)));
        home.findViewById(R.id.llVoice).performClick();
        // mediaPlayer is private, so it is read by reflection. The same Field is used again on a
        // second activity below.
        Field player = UserHomeAct.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(home)).isPlaying());

        View data = page(home, UserDataFra.class);
        assertEquals("签名：gg", Screens.text(data, R.id.tvAutograph));
        assertEquals("杭州", Screens.text(data, R.id.tvCity));
        // Each label from the comma-separated labelname appears as its own text.
        assertTrue(Screens.find(data, "开黑") != null && Screens.find(data, "上分") != null);
        RecyclerView games = data.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("bobby"), Screens.texts(games, R.id.tvName));
        // Tapping the game row starts NaviActivity with JdqsGameFra and the visited user's id in
        // its args.
        TestApp.row(games, R.id.xRecyclerView, 0).findViewById(R.id.llItem).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(JdqsGameFra.class.getName(), game.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals(bob, game.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("userId"));
        RecyclerView posts = page(home, UserDynamicFra.class).findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("gg wp"), Screens.texts(posts, R.id.tvContent));

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        TestApp.settle();
        RecyclerView album = page(home, UserAlbumFra.class).findViewById(R.id.xRecyclerView);
        TestApp.row(album, R.id.xRecyclerView, 0).findViewById(R.id.flItem).performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // On the user's own home page, the bottom action bar is gone.
        assertEquals(View.GONE, home(me).findViewById(R.id.llBottom).getVisibility());

        // Leaving a profile whose clip plays releases its player.
        ActivityController<UserHomeAct> left = Robolectric.buildActivity(UserHomeAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomeAct.class).putExtra("userId", bob)).setup();
        TestApp.settle();
        left.get().findViewById(R.id.llVoice).performClick();
        MediaPlayer clip = (MediaPlayer) player.get(left.get());
        // Runs pause, stop and destroy in order. The player must then be in the END state, which
        // MediaPlayer enters only after release.
        left.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
    }

    /** Following notifies; unfollowing asks first; blocking ends the follows both ways; a report is filed. */
    @Test
    public void followUnfollowBlockAndReport() throws Exception {
        // The second user follows the signed-in one first, so the tap below makes the follow
        // two-way.
        TestApp.post("addordeletefollow", "uid", bob, "taid", me);
        UserHomeAct home = home(bob);
        TextView attent = home.findViewById(R.id.tvAttent);
        assertEquals("关注", attent.getText().toString());
        attent.performClick();
        TestApp.settle();
        // A twowayattennum of 1 confirms the mutual follow. The visited user's newest system
        // message must have type 4.
        assertEquals("1", counts(me).get("twowayattennum").getAsString());
        assertEquals("4", TestApp.post("sysmymessage", "uid", bob).getAsJsonArray("dataList").get(0).getAsJsonObject().get("type").getAsString());

        // A second tap unfollows only after TestApp.confirm, which brings attennum to 0. The third
        // tap follows again, so blocking has a follow to end.
        attent.performClick();
        TestApp.confirm();
        assertEquals("0", counts(me).get("attennum").getAsString());
        attent.performClick();
        TestApp.settle();

        SimpleToolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's right icon opens the menu. Blocking zeroes both follow counters and raises
        // blacknum to 1.
        toolbar.ivRight.performClick();
        TestApp.pickMenu(home, "拉黑");
        JsonObject counts = counts(me);
        assertEquals(Arrays.asList("0", "0", "1"), Arrays.asList(counts.get("attennum").getAsString(),
                counts.get("coverattennum").getAsString(), counts.get("blacknum").getAsString()));

        toolbar.ivRight.performClick();
        // Reporting takes two menu picks, the report item and then the reason, before the success
        // toast.
        TestApp.pickMenu(home, "举报");
        TestApp.pickMenu(home, "头像");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same endpoint as the public profile, read here for its follow and block counters.
     */
    static JsonObject counts(String uid) throws Exception {
        return TestApp.post("userinfo", "uid", uid).getAsJsonObject("dataobject");
    }
}
