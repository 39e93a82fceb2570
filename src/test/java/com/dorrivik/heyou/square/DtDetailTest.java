/*
 * Robolectric tests for the post detail screen and its hot-comments screen: display, commenting
 * and replying, likes, the report or delete menu, and following the author. setUp registers the
 * signed-in user and another author, who owns one two-picture post whose id is kept in did. The
 * comment, server and notices helpers all act on that did. Each test seeds the server first, then
 * opens a screen with the post id as its "id" argument. It drives views and checks both what the
 * screen shows and what the server returns, with notice counts read as the length of a notice
 * list.
 */
package com.dorrivik.heyou.square;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.dorrivik.heyou.ui.fragment.square.HotCommentFra;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DtDetailTest {

    /**
     * did is the other author's post used by every test; detail is whichever screen was opened
     * last, and text and click read from it.
     */
    private String me, bob, did;
    private NaviActivity detail;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        bob = TestApp.user("13800000002", "bob");
        did = post(bob, "bob post");
        TestApp.signIn(me);
    }

    /**
     * Always attaches two image names, which is why the detail shows two pictures.
     */
    private static String post(String uid, String content) throws Exception {
        return TestApp.post("adddynamic", "uid", uid, "content", content, "images", new String[]{"a.jpg", "b.jpg"})
                .getAsJsonObject("dataobject").get("did").getAsString();
    }

    /**
     * The opened fragment takes the post id from the "id" argument.
     */
    private static NaviActivity open(Class<? extends android.support.v4.app.Fragment> screen, String did) {
        Bundle args = new Bundle();
        args.putString("id", did);
        return TestApp.open(screen, args);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Settling after each click lets server answers reach the screen before the next assertion.
     */
    private void click(int id) {
        detail.findViewById(id).performClick();
        TestApp.settle();
    }

    /**
     * Always comments on did and returns the new comment's dcid, so it can be liked to make it
     * hot.
     */
    private String comment(String uid, String content) throws Exception {
        return TestApp.post("adddynamiccomment", "uid", uid, "did", did, "content", content)
                .getAsJsonObject("dataobject").get("dcid").getAsString();
    }

    private JsonObject server(String cmd, String uid) throws Exception {
        return TestApp.post(cmd, "uid", uid, "did", did);
    }

    /**
     * Counts the entries in the dataList of cmd's answer for uid, for example how many reply
     * notices a user has.
     */
    private int notices(String cmd, String uid) throws Exception {
        return server(cmd, uid).getAsJsonArray("dataList").size();
    }

    /** Opens the ⋯ menu of the title bar. */
    private View menu() {
        // Settling after the click lets the sheet appear before Ui.sheet looks for it.
        click(R.id.naviImg);
        return Ui.sheet(detail);
    }

    /** Job 4: the detail shows the post, its pictures and counts, hot and latest comments; 查看更多 opens the hot ones. */
    @Test
    public void showsPostWithHotAndLatestComments() throws Exception {
        String cat = TestApp.user("13800000003", "cat");
        // Only the first comment gets a like, which makes it the single hot comment; the second
        // has none.
        TestApp.post("dynamiczan", "uid", bob, "did", did, "dcid", comment(cat, "first"));
        comment(cat, "second");
        detail = open(DtDetailFra.class, did);
        assertEquals("bob post", text(R.id.tvContent));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.gvImages)).getChildCount());
        assertEquals("2", text(R.id.tvCommentNum));
        assertEquals("[first]", Ui.texts(detail.findViewById(R.id.rvHotComment), R.id.tvContent));
        // The latest list holds every comment, newest first, including the hot one.
        assertEquals("[second, first]", Ui.texts(detail.findViewById(R.id.rvAllComment), R.id.tvContent));
        click(R.id.tvSeeHot);
        // The next screen lists the same hot comment that the detail showed.
        assertEquals("[first]", Ui.texts(Ui.next(detail).findViewById(R.id.xRecyclerView), R.id.tvContent));
    }

    /** Job 5: blank is refused; a comment with a picture shows on top, the count rises, the author is told; tapping it replies to it. */
    @Test
    public void commentAndReply() throws Exception {
        Ui.grant();
        detail = open(DtDetailFra.class, did);
        EditText box = detail.findViewById(R.id.etComment);
        // A box of spaces counts as blank and is refused with a toast.
        box.setText("  ");
        click(R.id.tvComment);
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        click(R.id.ivSelectImage);
        // One JPEG is picked through the picture button, so the comment sent next carries a
        // picture.
        Ui.pick(detail, 1, "image/jpeg");
        box.setText("nice");
        click(R.id.tvComment);
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.tvCommentNum));
        assertEquals("[nice]", Ui.texts(detail.findViewById(R.id.rvAllComment), R.id.tvContent));
        // The new row's picture grid is visible because its comment has a picture.
        assertEquals(View.VISIBLE, Ui.rows(detail.findViewById(R.id.rvAllComment)).get(0).findViewById(R.id.gvPic).getVisibility());
        // The post author gets one reply notice for the comment.
        assertEquals(1, notices("replymymessage", bob));

        // Signing in as the author and reopening makes the screen load again as that user.
        TestApp.signIn(bob);
        detail = open(DtDetailFra.class, did);
        // Tapping the row makes its comment the reply target.
        Ui.rows(detail.findViewById(R.id.rvAllComment)).get(0).performClick();
        ((EditText) detail.findViewById(R.id.etComment)).setText("thanks");
        click(R.id.tvComment);
        // The reply shows the replied-to user's name before its text and sits above the earlier
        // comment.
        assertEquals("[回复me:thanks, nice]", Ui.texts(detail.findViewById(R.id.rvAllComment), R.id.tvContent));
        // The notice goes to the author of the comment replied to.
        assertEquals(1, notices("replymymessage", me));
    }

    /** A reply goes to the comment tapped last: a hot one after a latest one. */
    @Test
    public void aReplyGoesToTheHotCommentTappedAfterALatestOne() throws Exception {
        String cat = TestApp.user("13800000003", "cat");
        String dan = TestApp.user("13800000004", "dan");
        // The first comment is liked, so it appears among hot comments; the second is only in the
        // latest list.
        TestApp.post("dynamiczan", "uid", bob, "did", did, "dcid", comment(cat, "hot"));
        comment(dan, "latest");
        detail = open(DtDetailFra.class, did);
        Ui.rows(detail.findViewById(R.id.rvAllComment)).get(0).performClick();
        // Row 0 of the latest list is the newest comment; tapping the hot row afterwards must
        // replace it as the target.
        Ui.rows(detail.findViewById(R.id.rvHotComment)).get(0).performClick();
        ((EditText) detail.findViewById(R.id.etComment)).setText("re");
        click(R.id.tvComment);
        assertEquals(1, notices("replymymessage", cat));
        assertEquals(0, notices("replymymessage", dan));
    }

    /** The hot-comments screen likes a comment and comments on the post, to its author. */
    @Test
    public void hotCommentsLikeAndComment() throws Exception {
        // A single liked comment gives the hot screen exactly one row.
        TestApp.post("dynamiczan", "uid", bob, "did", did, "dcid", comment(TestApp.user("13800000003", "cat"), "hot"));
        detail = open(HotCommentFra.class, did);
        // Liking from the hot screen acts on that comment.
        Ui.rows(detail.findViewById(R.id.xRecyclerView)).get(0).findViewById(R.id.ivIsZan).performClick();
        ((EditText) detail.findViewById(R.id.etComment)).setText("me too");
        click(R.id.tvComment);
        // In the comment list the new comment comes first, so the hot one is at index 1. Its
        // zannum is 2: the seeded like plus this one.
        assertEquals("2", server("dynamiccommentlist", me).getAsJsonArray("dataList").get(1).getAsJsonObject().get("zannum").getAsString());
        // The post author now has two reply notices: one for the seeded comment and one for the
        // comment sent from the hot screen.
        assertEquals(2, notices("replymymessage", bob));
    }

    /** Job 6: the heart likes and unlikes the post (the author is told); a comment's heart likes the comment. */
    @Test
    public void likeTogglesPostAndComment() throws Exception {
        // The author's own comment gives the detail one comment row to like.
        comment(bob, "mine");
        detail = open(DtDetailFra.class, did);
        click(R.id.llZan);
        assertEquals("1", text(R.id.tvZanNum));
        assertEquals("1", server("getdynamicdetail", me).getAsJsonObject("dataobject").get("zannum").getAsString());
        // Liking notifies the post author once.
        assertEquals(1, notices("zanmymessage", bob));
        click(R.id.llZan);
        assertEquals("0", text(R.id.tvZanNum));
        assertEquals("0", server("getdynamicdetail", me).getAsJsonObject("dataobject").get("zannum").getAsString());
        // This click does not go through click, so settling is done by hand.
        Ui.rows(detail.findViewById(R.id.rvAllComment)).get(0).findViewById(R.id.ivIsZan).performClick();
        TestApp.settle();
        assertEquals("1", server("dynamiccommentlist", me).getAsJsonArray("dataList").get(0).getAsJsonObject().get("zannum").getAsString());
    }

    /** Job 7: another's post can only be reported; my own is deleted, the screen closes and the square drops it. */
    @Test
    public void reportOthersDeleteOwn() throws Exception {
        detail = open(DtDetailFra.class, did);
        View items = menu();
        // For another's post the menu has a report item and no delete item.
        assertNull(Ui.find(items, "删除"));
        Ui.click(items, "举报");
        // Choosing report opens a second sheet of reasons; picking one sends the report.
        Ui.click(Ui.sheet(detail), "色情暴力");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // Asking the server to delete another's post as me answers result "1", the same answer
        // given below when fetching a deleted post.
        assertEquals("1", server("dynamicdelete", me).get("result").getAsString());

        String mine = post(me, "my post");
        // The main screen is built before the delete so that it is alive to drop the post from its
        // feed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // The feed shows both posts before the delete.
        assertEquals(2, Ui.rows(Ui.feed(home, "0").findViewById(R.id.xRecyclerView)).size());
        detail = open(DtDetailFra.class, mine);
        Ui.click(menu(), "删除");
        // Deleting asks for confirmation in a dialog.
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The feed loses the post without the test reloading it.
        assertEquals(1, Ui.rows(Ui.feed(home, "0").findViewById(R.id.xRecyclerView)).size());
        assertEquals("1", TestApp.post("getdynamicdetail", "uid", me, "did", mine).get("result").getAsString());
    }

    /** Job 8: 关注 follows the author (mutual once they follow back); 已关注 unfollows after confirming. */
    @Test
    public void followAndUnfollowAuthor() throws Exception {
        detail = open(DtDetailFra.class, did);
        assertEquals("关注", text(R.id.tvAttent));
        click(R.id.tvAttent);
        assertEquals("已关注", text(R.id.tvAttent));
        // The author follows back, which makes the two users show up as mutual.
        TestApp.post("addordeletefollow", "uid", bob, "taid", me);
        assertEquals(1, TestApp.post("getmyGoodfriend", "uid", me, "type", "2").getAsJsonArray("dataList").size());
        click(R.id.tvAttent);
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("关注", text(R.id.tvAttent));
        // After unfollowing, the type "0" list is empty.
        assertEquals(0, TestApp.post("getmyGoodfriend", "uid", me, "type", "0").getAsJsonArray("dataList").size());
    }
}
