/*
 * Robolectric tests for the three notice lists on the messages tab: mentions of me, replies to me
 * and likes of my posts or comments. Each test first issues server commands through TestApp.post
 * as the other user, so the notices already exist when a list loads its first page. Most tests
 * then reach a list the way a user would, through the main screen's messages tab. The started
 * NaviActivity is either checked by the Intent it records or run with TestApp.start. The last test
 * opens each list directly and expects its empty state.
 */
package com.dorrivik.heyou.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.event.AtFriendsEvent;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.message.AtMeFra;
import com.dorrivik.heyou.ui.fragment.message.MessageDtDetailFra;
import com.dorrivik.heyou.ui.fragment.message.ReplyMeFra;
import com.dorrivik.heyou.ui.fragment.message.ZanMeFra;
import com.dorrivik.heyou.ui.fragment.square.AtFriendsFra;
import com.dorrivik.heyou.ui.fragment.square.DtDetailFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the @me, replies-to-me and likes-to-me notices, opened from the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class InteractionNoticesTest {

    /**
     * me and other are user ids returned by TestApp.user; post is the id of a post owned by me,
     * created again in every setUp.
     */
    private String me, other, post;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps users, posts and notices from an earlier test out of the
        // single-row and empty-list checks below.
        TestApp.reset();
        me = TestApp.user("13800000001", "amy");
        other = TestApp.user("13800000002", "bob");
        // Server commands name their acting user through "uid", so the post can be made before
        // anyone is signed in.
        post = did(TestApp.post("adddynamic", "uid", me, "content", "my post"));
        TestApp.signIn(me);
    }

    /**
     * Reads dataobject.did from a server answer; if dataobject is absent, getAsJsonObject yields
     * null and the chained call throws, so a failed post shows up as a test error.
     */
    private static String did(JsonObject answer) {
        return answer.getAsJsonObject("dataobject").get("did").getAsString();
    }

    /** Opens the messages tab of the main screen, taps one of its notice entries and opens what it asks for. */
    private static NaviActivity fromMessagesTab(int entry) throws Exception {
        // Settling after the tab click lets the messages screen finish loading before its entry is
        // looked up. Under Robolectric the entry's click only records an Intent, so TestApp.start
        // is what actually runs the NaviActivity.
        MainActivity main = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tabMessage).performClick();
        TestApp.settle();
        main.findViewById(entry).performClick();
        // getNextStartedActivity consumes the recorded Intent, so each call here takes the one
        // started by the entry click.
        return TestApp.start(shadowOf(main).getNextStartedActivity());
    }

    private static View row(android.app.Activity activity, int id, int position) {
        return TestApp.row(activity.getWindow().getDecorView(), id, position);
    }

    /**
     * Assumes the view under id is a TextView; any other view type throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void atMeShowsTheMentioningPostAndOpensIt() throws Exception {
        // Listing me in "atuser" is what puts this post into my mention list; setUp's own post
        // mentions nobody, so this is the only row.
        String mention = did(TestApp.post("adddynamic", "uid", other, "content", "hi @amy", "atuser", new String[]{me}));
        NaviActivity at = fromMessagesTab(R.id.msgAt);
        View row = row(at, R.id.xRecyclerView, 0);
        assertEquals("bob", text(row, R.id.tvUserName));
        assertEquals("hi @amy", text(row, R.id.tvContent));
        row.findViewById(R.id.llItem).performClick();
        // The Intent is only inspected, not started: it must target DtDetailFra with the mention's
        // post id as its "id" argument.
        Intent next = shadowOf(at).getNextStartedActivity();
        assertEquals(DtDetailFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals(mention, next.getBundleExtra(NaviActivity.EXTRA_ARGS).getString("id"));
    }

    @Test
    public void leavingAtMeBeforeItsFirstPageArrivesIsSafe() {
        // The screen is built directly with an empty argument bundle, so no tab or tap is
        // involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, AtMeFra.class.getName()).putExtra(NaviActivity.EXTRA_ARGS, new android.os.Bundle());
        // The whole lifecycle runs before any settling, so the first-page request is still pending
        // when the activity is destroyed. The settle that follows delivers the answer to a dead
        // screen, and the test passes as long as that throws nothing.
        Robolectric.buildActivity(NaviActivity.class, intent).setup().pause().stop().destroy();
        TestApp.settle();
    }

    @Test
    public void aReplyOpensWithItsCommentAndCanBeAnswered() throws Exception {
        // A comment by the other user on my post is what creates the reply notice.
        TestApp.post("adddynamiccomment", "uid", other, "did", post, "content", "nice one");
        NaviActivity replies = fromMessagesTab(R.id.msgReply);
        View row = row(replies, R.id.xRecyclerView, 0);
        // The row shows the comment text after a fixed prefix.
        assertEquals("回复了你：nice one", text(row, R.id.tvContent));
        row.findViewById(R.id.llItem).performClick();
        NaviActivity detail = TestApp.start(shadowOf(replies).getNextStartedActivity());
        // A reply row opens MessageDtDetailFra, whereas a mention row targets DtDetailFra.
        assertTrue(TestApp.screen(detail) instanceof MessageDtDetailFra);
        assertEquals("my post", text(detail.getWindow().getDecorView(), R.id.tvContent));
        View comment = row(detail, R.id.rvComment, 0);
        assertEquals("nice one", text(comment, R.id.tvContent));
        detail.findViewById(R.id.llZan).performClick();
        TestApp.settle();
        // The like is checked on the server: the post's zannum goes from 0 to 1.
        assertEquals("1", TestApp.post("getdynamicdetail", "uid", me, "did", post).getAsJsonObject("dataobject").get("zannum").getAsString());

        // Tapping the comment row makes that comment the target of the reply typed next.
        comment.findViewById(R.id.llItem).performClick();
        EditText input = detail.findViewById(R.id.etComment);
        input.setText("thanks ");
        // Appending "@" after the text is set is the step expected to open the friend picker.
        input.append("@");
        assertEquals(AtFriendsFra.class.getName(), shadowOf(detail).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        // Instead of driving the picker, the test posts the AtFriendsEvent it would send, carrying
        // one id and one name. The box is then expected to read "thanks @bob", completing the bare
        // "@".
        EventBus.getDefault().post(new AtFriendsEvent(Arrays.asList(other), Arrays.asList("bob")));
        detail.findViewById(R.id.tvComment).performClick();
        TestApp.settle();
        // The reply is read back through the other user's own lists: one reply carrying the
        // mention, plus one entry in their mention list.
        JsonArray bobsReplies = TestApp.post("replymymessage", "uid", other).getAsJsonArray("dataList");
        assertEquals(1, bobsReplies.size());
        assertEquals("thanks @bob", bobsReplies.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, TestApp.post("atmymessage", "uid", other).getAsJsonArray("dataList").size());
        // Sending the reply also closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLikedCommentOpensWithThatComment() throws Exception {
        // dcid identifies my own comment on my post, so a like on it is a like on my comment.
        String dcid = TestApp.post("adddynamiccomment", "uid", me, "did", post, "content", "first!")
                .getAsJsonObject("dataobject").get("dcid").getAsString();
        // With a dcid the like is for the comment; without one it is for the post. Two likes give
        // two notices.
        TestApp.post("dynamiczan", "uid", other, "did", post, "dcid", dcid);
        TestApp.post("dynamiczan", "uid", other, "did", post);
        NaviActivity likes = fromMessagesTab(R.id.msgZan);
        // The post like, sent last, is in row 0, so the list puts the newest notice first; the
        // comment like is in row 1, shown with the comment's text.
        assertEquals("赞了你的动态", text(row(likes, R.id.xRecyclerView, 0), R.id.tvContent));
        View liked = row(likes, R.id.xRecyclerView, 1);
        assertEquals("赞了你的评论：first!", text(liked, R.id.tvContent));
        liked.findViewById(R.id.llItem).performClick();
        NaviActivity detail = TestApp.start(shadowOf(likes).getNextStartedActivity());
        View comment = row(detail, R.id.rvComment, 0);
        assertEquals("first!", text(comment, R.id.tvContent));
        // The comment's count shows the single like given above.
        assertEquals("1", text(comment, R.id.tvZanNum));
    }

    /** A like taken back, my own like and comment, and a deleted post leave no notice behind. */
    @Test
    public void onlyStandingActionsOfOthersLeaveNotices() throws Exception {
        // A second like by the same user takes the first one back, so no like notice remains.
        TestApp.post("dynamiczan", "uid", other, "did", post);
        TestApp.post("dynamiczan", "uid", other, "did", post);
        // The signed-in user's own like and comment on their own post must not notify them.
        TestApp.post("dynamiczan", "uid", me, "did", post);
        TestApp.post("adddynamiccomment", "uid", me, "did", post, "content", "self");
        // A post and a comment by the other user both mention me, then the post is deleted; both
        // notices must go with it.
        String theirs = did(TestApp.post("adddynamic", "uid", other, "content", "hi @amy", "atuser", new String[]{me}));
        TestApp.post("adddynamiccomment", "uid", other, "did", theirs, "content", "@amy look", "atuser", new String[]{me});
        TestApp.post("dynamicdelete", "uid", other, "did", theirs);
        for (Class<? extends Fragment> screen : Arrays.asList(ZanMeFra.class, ReplyMeFra.class, AtMeFra.class)) {
            // For each list, llNoData being visible is the sign that the list has no rows.
            assertEquals(View.VISIBLE, TestApp.open(screen, null).findViewById(R.id.llNoData).getVisibility());
        }
    }
}
