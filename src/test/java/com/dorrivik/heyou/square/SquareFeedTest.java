package com.dorrivik.heyou.square;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.fragment.square.SquareListFra;
import com.dorrivik.heyou.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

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

    /** The page of the square: type "0" 推荐, "1" 关注. */
    private View page(String type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareListFra && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private RecyclerView list(String type) {
        return page(type).findViewById(R.id.xRecyclerView);
    }

    private String post(String uid, String content) throws Exception {
        return TestApp.post("adddynamic", "uid", uid, "content", content).getAsJsonObject("dataobject").get("did").getAsString();
    }

    /** Job 2: 推荐 shows everyone's posts, 关注 only those of followed users; the home screen reports the city. */
    @Test
    public void showsAllAndFollowedPosts() throws Exception {
        String cat = TestApp.user("13800000003", "cat");
        post(bob, "from bob");
        post(cat, "from cat");
        TestApp.post("addordeletefollow", "uid", me, "taid", bob);
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "city", "杭州");
        openHome();
        assertEquals("[from cat, from bob]", Ui.texts(list("0"), R.id.tvContent).toString());
        assertEquals("[from bob]", Ui.texts(list("1"), R.id.tvContent).toString());
        assertEquals("杭州", TestApp.post("userinfo", "uid", me).getAsJsonObject("dataobject").get("city").getAsString());
    }

    /** Pages of 12: pulling up loads the rest once, then nothing more. */
    @Test
    public void pagesByTwelve() throws Exception {
        for (int i = 0; i < 13; i++) {
            post(bob, "post " + i);
        }
        openHome();
        assertEquals(12, Ui.rows(list("0")).size());
        Ui.pullUp(page("0").findViewById(R.id.refreshLayout));
        assertEquals(13, Ui.rows(list("0")).size());
        Ui.pullUp(page("0").findViewById(R.id.refreshLayout));
        assertEquals(13, Ui.rows(list("0")).size());
    }

    /** Following from a row's menu marks the author's posts and fills the 关注 page; the empty 关注 page says so. */
    @Test
    public void followFromRowMenu() throws Exception {
        post(bob, "one");
        post(bob, "two");
        openHome();
        assertEquals(View.VISIBLE, page("1").findViewById(R.id.llNoData).getVisibility());
        assertEquals("还没有关注人", ((TextView) page("1").findViewById(R.id.tvNoData)).getText().toString());
        Ui.rows(list("0")).get(0).findViewById(R.id.ivMore).performClick();
        TestApp.settle();
        Ui.click(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Menu")).getView(), "关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        for (View row : Ui.rows(list("0"))) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.tvSl).getVisibility());
        }
        assertEquals(2, Ui.rows(list("1")).size());
    }

    /** The heart of a row likes the post, a second tap takes the like back. */
    @Test
    public void likeFromRowToggles() throws Exception {
        String did = post(bob, "like me");
        openHome();
        View heart = Ui.rows(list("0")).get(0).findViewById(R.id.llComment);
        heart.performClick();
        TestApp.settle();
        assertEquals("1", TestApp.post("getdynamicdetail", "uid", me, "did", did).getAsJsonObject("dataobject").get("zannum").getAsString());
        heart.performClick();
        TestApp.settle();
        assertEquals("0", ((TextView) Ui.rows(list("0")).get(0).findViewById(R.id.tvZanNum)).getText().toString());
        assertEquals("0", TestApp.post("getdynamicdetail", "uid", me, "did", did).getAsJsonObject("dataobject").get("zannum").getAsString());
    }
}
