/*
 * Robolectric tests of the square feed on the home screen. Each test resets the shared TestApp
 * state, registers users and signs one in, and seeds posts, likes or follows through TestApp.post
 * calls. It then builds MainActivity and reads the 推荐 page ("0") and the 关注 page ("1") through the
 * Ui helpers. Data added after openHome only shows once a pullUp or pullDown makes the page fetch
 * again.
 */
package com.dorrivik.heyou.square;

import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {

    /**
     * User ids returned by TestApp.user; they are passed as uid or taid in the seeding calls.
     */
    private String me, bob;
    /**
     * Set only by openHome, so list, refresh and feedRows must not run before it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Clears users and posts left by earlier tests, so counts and orders start from nothing.
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        bob = TestApp.user("13800000002", "bob");
        // Without a signed-in uid, MainActivity opens the login screen and finishes instead of
        // showing the feed (see MainActivityTest).
        TestApp.signIn(me);
    }

    private void openHome() {
        // setup() drives the activity through create, start and resume; settle then lets the first
        // page answers arrive, so the lists are filled before any assert.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
    }

    private View list(String type) {
        // Ui.feed throws AssertionError when no SquareListFra of that type is attached.
        return Ui.feed(home, type).findViewById(R.id.xRecyclerView);
    }

    private String post(String uid, String content) throws Exception {
        // Returns the new post's id from dataobject.did, which the like calls need.
        return TestApp.post("adddynamic", "uid", uid, "content", content).getAsJsonObject("dataobject").get("did").getAsString();
    }

    /** The rows of the 推荐 list, laid out all at once: "<content>" for a post, "official <title>" for an official post. */
    private List<String> feedRows() {
        RecyclerView list = (RecyclerView) list("0");
        // Allows 200000 px where Ui.rows allows 20000, so that the 35 rows of three loaded pages
        // all fit. The RecyclerView only creates child views for rows that fit the layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 200000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A visible tvAd marks an official row, whose title sits in tvInfo; other rows read
            // tvContent.
            boolean official = row.findViewById(R.id.tvAd).getVisibility() == View.VISIBLE;
            rows.add((official ? "official " + ((TextView) row.findViewById(R.id.tvInfo)).getText() : ((TextView) row.findViewById(R.id.tvContent)).getText()).toString());
        }
        return rows;
    }

    /**
     * The 推荐 page's refresh layout, the target of the pullUp and pullDown drags.
     */
    private View refresh() {
        return Ui.feed(home, "0").findViewById(R.id.refreshLayout);
    }

    /** Job 2: 推荐 shows everyone's posts, 关注 only followed users'; the home screen reports the city. */
    @Test
    public void showsAllAndFollowedPosts() throws Exception {
        post(bob, "from bob");
        post(TestApp.user("13800000003", "cat"), "from cat");
        // Only bob is followed, so cat's post must stay off the 关注 page.
        TestApp.post("addordeletefollow", "uid", me, "taid", bob);
        // The city is stored before openHome; the userinfo check below shows the home screen sent
        // it to the server.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "city", "杭州");
        openHome();
        // Newest first: cat posted after bob.
        assertEquals("[from cat, from bob]", Ui.texts(list("0"), R.id.tvContent));
        assertEquals("[from bob]", Ui.texts(list("1"), R.id.tvContent));
        assertEquals("杭州", TestApp.post("userinfo", "uid", me).getAsJsonObject("dataobject").get("city").getAsString());
        home.findViewById(R.id.ivFt).performClick();
        // Each button starts a NaviActivity whose EXTRA_FRAGMENT names the screen to host.
        assertEquals(PushDtFra.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        home.findViewById(R.id.ivSearch).performClick();
        assertEquals(HomeSearchFra.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }

    /**
     * Pages of 12, each in the order of the first page though the app asks for another order with each
     * page: every post once, an official post after every fourth (as the app merges them); one opens
     * its detail without the ⋯ menu.
     */
    @Test
    public void pagesThroughEachPostOnceWithOfficialPosts() throws Exception {
        Set<String> all = new HashSet<>();
        // 30 posts make pages of 12, 12 and 6, so the first load plus two pull-ups fetch them all.
        for (int i = 0; i < 30; i++) {
            String did = post(bob, "post " + i);
            all.add("post " + i);
            if (i < 3) {
                TestApp.post("dynamiczan", "uid", me, "did", did);  // most liked would put these first
            }
        }
        openHome();
        // The list is laid out before each pull-up, as a shown list would be.
        Ui.rows(list("0"));
        Ui.pullUp(refresh());
        Ui.rows(list("0"));
        Ui.pullUp(refresh());
        List<String> rows = feedRows();
        List<Integer> officials = new ArrayList<>();
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith("official ")) {
                officials.add(i);
            } else {
                posts.add(rows.get(i));
            }
        }
        // A post repeated or skipped across pages would change this count or the set below.
        assertEquals(30, posts.size());
        assertEquals(all, new HashSet<>(posts));
        // Each page puts an official row at page positions 5 and 10 where it has enough rows. Page
        // one is rows 0–13 (officials 5, 10), page two rows 14–27 (19, 24), and page three rows
        // 28–34 with its six posts (33).
        assertEquals("[5, 10, 19, 24, 33]", officials.toString());
        assertEquals("official 新赛季开黑季", rows.get(5));
        assertEquals("official 圈子招募", rows.get(10));

        // Row 5 is the first official row; clicking its llItem opens its detail.
        Ui.rows(list("0")).get(5).findViewById(R.id.llItem).performClick();
        NaviActivity detail = TestApp.start(shadowOf(home).getNextStartedActivity());
        assertEquals("新赛季开黑季", ((TextView) detail.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("盒游官方", ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.GONE, detail.img.getVisibility());
    }

    /** Pulling up at the last page ends with the no-more footer, and a pull-down then still reloads. */
    @Test
    public void lastPageThenPullDownReloads() throws Exception {
        // 13 posts: one full page of 12 plus a second page of one.
        for (int i = 0; i < 13; i++) {
            post(bob, "post " + i);
        }
        openHome();
        Ui.rows(list("0"));
        Ui.pullUp(refresh());
        assertEquals(15, feedRows().size());  // 13 posts, 2 official
        // Nothing is left to load, so the count stays 15 and the no-more footer shows.
        Ui.pullUp(refresh());
        assertEquals(15, feedRows().size());
        assertEquals(View.VISIBLE, Ui.find(refresh(), "没有更多数据了").getVisibility());
        post(bob, "newest");
        // A pull-down reloads from the first page even after the last page was reached, so the
        // newest post leads.
        Ui.pullDown(refresh());
        assertEquals("newest", feedRows().get(0));
    }

    /** An empty square refreshes on a pull-down anywhere. */
    @Test
    public void emptyFeedRefreshes() throws Exception {
        openHome();
        // llNoData is the empty state shown when the first load returns no posts.
        assertEquals(View.VISIBLE, Ui.feed(home, "0").findViewById(R.id.llNoData).getVisibility());
        post(bob, "first");
        Ui.pullDown(refresh());
        assertEquals("[first]", feedRows().toString());
    }

    /** The empty 关注 page says so; following from a row's menu marks the author's posts and fills it. */
    @Test
    public void followFromRowMenu() throws Exception {
        post(bob, "one");
        post(bob, "two");
        openHome();
        assertEquals("还没有关注人", ((TextView) Ui.feed(home, "1").findViewById(R.id.tvNoData)).getText().toString());
        assertEquals(View.VISIBLE, Ui.feed(home, "1").findViewById(R.id.llNoData).getVisibility());
        // Row 0 is bob's newest post; its ⋯ button opens a bottom sheet, and settle lets it show.
        Ui.rows(list("0")).get(0).findViewById(R.id.ivMore).performClick();
        TestApp.settle();
        Ui.click(Ui.sheet(home), "关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Both rows are bob's, so tvSl, which marks a followed author, shows on every row.
        for (View row : Ui.rows(list("0"))) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.tvSl).getVisibility());
        }
        // The 关注 page fills without a pull gesture after the follow.
        assertEquals(2, Ui.rows(list("1")).size());
    }

    /** A video post's cover plays the video full screen, its picture as the player's cover. */
    @Test
    public void videoPostPlays() throws Exception {
        // A post with only a video and a cover image, no content.
        TestApp.post("adddynamic", "uid", bob, "videos", "http://127.0.0.1/v.mp4", "image", "http://127.0.0.1/v.jpg");
        openHome();
        Ui.rows(list("0")).get(0).findViewById(R.id.flVideo).performClick();
        android.content.Intent play = shadowOf(home).getNextStartedActivity();
        // The cover picture travels to the player as the videoImage extra.
        assertEquals("http://127.0.0.1/v.jpg", play.getStringExtra("videoImage"));
        VideoPlayActivity player = TestApp.start(play);
        assertEquals("http://127.0.0.1/v.mp4", ((cn.jzvd.Jzvd) player.findViewById(R.id.jzVideo)).jzDataSource.getCurrentUrl());
    }
}
