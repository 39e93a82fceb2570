package com.dorrivik.heyou.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.square.HotCommentFra;
import com.dorrivik.heyou.ui.fragment.square.SquareListFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DtDetailTest {

    private String me, bob, did;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        bob = TestApp.user("13800000002", "bob");
        did = TestApp.post("adddynamic", "uid", bob, "content", "bob post", "images", new String[]{"a.jpg", "b.jpg"})
                .getAsJsonObject("dataobject").get("did").getAsString();
        TestApp.signIn(me);
    }

    private static NaviActivity open(String did) {
        Bundle args = new Bundle();
        args.putString("id", did);
        return TestApp.open(DtDetailFra.class, args);
    }

    private static String text(NaviActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String comment(String uid, String content) throws Exception {
        return TestApp.post("adddynamiccomment", "uid", uid, "did", did, "content", content)
                .getAsJsonObject("dataobject").get("dcid").getAsString();
    }

    private JsonObject post() throws Exception {
        return TestApp.post("getdynamicdetail", "uid", me, "did", did).getAsJsonObject("dataobject");
    }

    /** Opens the ⋯ menu of the title bar. */
    private static ViewGroup menu(NaviActivity screen) {
        screen.img.performClick();
        TestApp.settle();
        return sheet(screen);
    }

    /** The bottom sheet shown last. */
    private static ViewGroup sheet(NaviActivity screen) {
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return (ViewGroup) shown.get(shown.size() - 1).getView();
    }

    /** Job 4: the detail shows the post, its pictures and counts, hot and latest comments; 查看更多 opens all hot ones. */
    @Test
    public void showsPostWithHotAndLatestComments() throws Exception {
        String cat = TestApp.user("13800000003", "cat");
        String hot = comment(cat, "first");
        comment(cat, "second");
        TestApp.post("dynamiczan", "uid", bob, "did", did, "dcid", hot);
        NaviActivity detail = open(did);
        assertEquals("bob post", text(detail, R.id.tvContent));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.gvImages)).getChildCount());
        assertEquals("2", text(detail, R.id.tvCommentNum));
        assertEquals("[first]", Ui.texts(detail.findViewById(R.id.rvHotComment), R.id.tvContent).toString());
        assertEquals("[second, first]", Ui.texts(detail.findViewById(R.id.rvAllComment), R.id.tvContent).toString());

        detail.findViewById(R.id.tvSeeHot).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotCommentFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        NaviActivity hotList = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        TestApp.settle();
        assertEquals(1, Ui.rows(hotList.findViewById(R.id.xRecyclerView)).size());
    }

    /** Job 5: a comment shows at the top, the count rises and the author is told. */
    @Test
    public void commentShowsAndNotifiesAuthor() throws Exception {
        NaviActivity detail = open(did);
        ((EditText) detail.findViewById(R.id.etComment)).setText("nice");
        detail.findViewById(R.id.tvComment).performClick();
        TestApp.settle();
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail, R.id.tvCommentNum));
        assertEquals("[nice]", Ui.texts(detail.findViewById(R.id.rvAllComment), R.id.tvContent).toString());
        assertEquals(1, TestApp.post("replymymessage", "uid", bob).getAsJsonArray("dataList").size());
    }

    /** Job 6: the heart likes and unlikes the post; a comment's heart likes the comment. */
    @Test
    public void likeTogglesPostAndComment() throws Exception {
        comment(bob, "mine");
        NaviActivity detail = open(did);
        detail.findViewById(R.id.llZan).performClick();
        TestApp.settle();
        assertEquals("1", text(detail, R.id.tvZanNum));
        assertEquals("1", post().get("zannum").getAsString());
        assertEquals(1, TestApp.post("zanmymessage", "uid", bob).getAsJsonArray("dataList").size());
        detail.findViewById(R.id.llZan).performClick();
        TestApp.settle();
        assertEquals("0", text(detail, R.id.tvZanNum));
        assertEquals("0", post().get("zannum").getAsString());

        Ui.rows(detail.findViewById(R.id.rvAllComment)).get(0).findViewById(R.id.ivIsZan).performClick();
        TestApp.settle();
        JsonArray comments = TestApp.post("dynamiccommentlist", "uid", me, "did", did).getAsJsonArray("dataList");
        assertEquals("1", comments.get(0).getAsJsonObject().get("zannum").getAsString());
    }

    /** Job 7: another's post can only be reported; my own is deleted, the screen closes and the feed drops it. */
    @Test
    public void reportOthersDeleteOwn() throws Exception {
        NaviActivity detail = open(did);
        ViewGroup items = menu(detail);
        assertEquals(null, Ui.find(items, "删除"));
        Ui.click(items, "举报");
        Ui.click(sheet(detail), "色情暴力");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestApp.post("dynamicdelete", "uid", me, "did", did).get("result").getAsString());

        String mine = TestApp.post("adddynamic", "uid", me, "content", "my post").getAsJsonObject("dataobject").get("did").getAsString();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        RecyclerView feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareListFra && "0".equals(f.getArguments().getString("type"))) {
                feed = f.getView().findViewById(R.id.xRecyclerView);
            }
        }
        assertEquals(2, Ui.rows(feed).size());
        NaviActivity own = open(mine);
        Ui.click(menu(own), "删除");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(own.isFinishing());
        assertEquals(1, Ui.rows(feed).size());
        assertEquals("1", TestApp.post("getdynamicdetail", "uid", me, "did", mine).get("result").getAsString());
    }

    /** Job 8: 关注 follows the author (mutual once they follow back); 已关注 unfollows after confirming. */
    @Test
    public void followAndUnfollowAuthor() throws Exception {
        NaviActivity detail = open(did);
        assertEquals("关注", text(detail, R.id.tvAttent));
        detail.findViewById(R.id.tvAttent).performClick();
        TestApp.settle();
        assertEquals("已关注", text(detail, R.id.tvAttent));
        TestApp.post("addordeletefollow", "uid", bob, "taid", me);
        assertEquals(1, TestApp.post("getmyGoodfriend", "uid", me, "type", "2").getAsJsonArray("dataList").size());

        detail.findViewById(R.id.tvAttent).performClick();
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("关注", text(detail, R.id.tvAttent));
        assertEquals(0, TestApp.post("getmyGoodfriend", "uid", me, "type", "0").getAsJsonArray("dataList").size());
    }
}
