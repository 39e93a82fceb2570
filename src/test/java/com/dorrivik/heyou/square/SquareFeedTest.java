package com.dorrivik.heyou.square;

import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.VideoPlayActivity;
import com.dorrivik.heyou.ui.fragment.search.HomeSearchFra;
import com.dorrivik.heyou.ui.fragment.square.PushDtFra;
import com.dorrivik.heyou.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {

    private String me, bob;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        bob = TestApp.user("13800000002", "bob");
        TestApp.signIn(me);
    }

    private void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
    }

    private View list(String type) {
        return Ui.feed(home, type).findViewById(R.id.xRecyclerView);
    }

    private void post(String uid, String content) throws Exception {
        TestApp.post("adddynamic", "uid", uid, "content", content);
    }

    /** Job 2: 推荐 shows everyone's posts, 关注 only followed users'; the home screen reports the city. */
    @Test
    public void showsAllAndFollowedPosts() throws Exception {
        post(bob, "from bob");
        post(TestApp.user("13800000003", "cat"), "from cat");
        TestApp.post("addordeletefollow", "uid", me, "taid", bob);
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "city", "杭州");
        openHome();
        assertEquals("[from cat, from bob]", Ui.texts(list("0"), R.id.tvContent));
        assertEquals("[from bob]", Ui.texts(list("1"), R.id.tvContent));
        assertEquals("杭州", TestApp.post("userinfo", "uid", me).getAsJsonObject("dataobject").get("city").getAsString());
        home.findViewById(R.id.ivFt).performClick();
        assertEquals(PushDtFra.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        home.findViewById(R.id.ivSearch).performClick();
        assertEquals(HomeSearchFra.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    /** Pages of 12: pulling up loads the rest once, then nothing more. */
    @Test
    public void pagesByTwelve() throws Exception {
        for (int i = 0; i < 13; i++) {
            post(bob, "post " + i);
        }
        openHome();
        assertEquals(12, Ui.rows(list("0")).size());
        for (int pull = 0; pull < 2; pull++) {
            Ui.pullUp(Ui.feed(home, "0").findViewById(R.id.refreshLayout));
            assertEquals(13, Ui.rows(list("0")).size());
        }
    }

    /** The empty 关注 page says so; following from a row's menu marks the author's posts and fills it. */
    @Test
    public void followFromRowMenu() throws Exception {
        post(bob, "one");
        post(bob, "two");
        openHome();
        assertEquals("还没有关注人", ((TextView) Ui.feed(home, "1").findViewById(R.id.tvNoData)).getText().toString());
        assertEquals(View.VISIBLE, Ui.feed(home, "1").findViewById(R.id.llNoData).getVisibility());
        Ui.rows(list("0")).get(0).findViewById(R.id.ivMore).performClick();
        TestApp.settle();
        Ui.click(Ui.sheet(home), "关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        for (View row : Ui.rows(list("0"))) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.tvSl).getVisibility());
        }
        assertEquals(2, Ui.rows(list("1")).size());
    }

    /** A video post's cover plays the video full screen, its picture as the player's cover. */
    @Test
    public void videoPostPlays() throws Exception {
        TestApp.post("adddynamic", "uid", bob, "videos", "http://127.0.0.1/v.mp4", "image", "http://127.0.0.1/v.jpg");
        openHome();
        Ui.rows(list("0")).get(0).findViewById(R.id.flVideo).performClick();
        android.content.Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1/v.jpg", play.getStringExtra("videoImage"));
        VideoPlayActivity player = TestApp.start(play);
        assertEquals("http://127.0.0.1/v.mp4", ((cn.jzvd.Jzvd) player.findViewById(R.id.jzVideo)).jzDataSource.getCurrentUrl());
    }
}
