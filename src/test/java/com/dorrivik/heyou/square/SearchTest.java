/*
 * Robolectric tests for the home search screen, which looks up posts, users and chat history for
 * one keyword. The search helper types a keyword, taps search and settles, so each result list is
 * complete when it is read. The first test seeds matching and non-matching posts, several matching
 * users and a chat through the RongIMClient instance. The second covers the empty-keyword refusal
 * and paging of post results.
 */
package com.dorrivik.heyou.square;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.search.HomeSearchFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private String me;
    /**
     * search is the search screen each test opens; the search helper acts on it.
     */
    private NaviActivity search;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    private void search(String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.ivSearch).performClick();
        TestApp.settle();
    }

    /** Job 9: a keyword finds posts, the first 3 users (更多 → all, tap → home page) and my chats with it. */
    @Test
    public void findsPostsUsersAndChats() throws Exception {
        // This user matches "ab" and, with the three made next, gives four matching users, one
        // more than the screen shows at first.
        String bob = TestApp.user("13800000002", "abbob");
        for (String name : new String[]{"abcat", "abdog", "abeel"}) {
            // Each user gets a distinct login built from their name.
            TestApp.user("1390000" + name, name);
        }
        TestApp.post("adddynamic", "uid", bob, "content", "ab post");
        // This post does not contain "ab", so only the first one may appear.
        TestApp.post("adddynamic", "uid", bob, "content", "other");
        // Connecting as me and sending a private text containing "ab" gives the chat search one
        // conversation to find; no callbacks are passed.
        RongIMClient.getInstance().connect(me, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(bob, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("ab chat")), null, null, null);
        search = TestApp.open(HomeSearchFra.class, null);
        search("ab");
        assertEquals("[ab post]", Ui.texts(search.findViewById(R.id.rvTie), R.id.tvContent));
        // Four users match, but only three rows are shown.
        assertEquals(3, Ui.rows(search.findViewById(R.id.rvUser)).size());
        View chats = search.findViewById(R.id.flMessage).findViewById(R.id.xRecyclerView);
        assertEquals("[abbob]", Ui.texts(chats, R.id.tvName));
        // The count row reports the number of matching messages with the keyword quoted.
        assertEquals("[1条与“ab”相关的聊天记录]", Ui.texts(chats, R.id.tvCount));

        search.findViewById(R.id.tvMoreUser).performClick();
        NaviActivity all = Ui.next(search);
        // The full list shows all four matching users, with the first-registered one in row 0.
        assertEquals(4, Ui.rows(all.findViewById(R.id.rvUser)).size());
        Ui.rows(all.findViewById(R.id.rvUser)).get(0).findViewById(R.id.llItem).performClick();
        Intent home = shadowOf(all).getNextStartedActivity();
        assertEquals(UserHomeAct.class.getName(), home.getComponent().getClassName());
        // The user home page receives the tapped user's id as "userId".
        assertEquals(bob, home.getStringExtra("userId"));
    }

    /** An empty keyword is refused; posts come 5 at a time, 更多 adds the next ones. */
    @Test
    public void emptyRefusedPostsPageByFive() throws Exception {
        // Six posts contain "game", one more than a page holds.
        for (int i = 0; i < 6; i++) {
            TestApp.post("adddynamic", "uid", me, "content", "game " + i);
        }
        search = TestApp.open(HomeSearchFra.class, null);
        search("");
        // An empty keyword is refused with a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search("game");
        assertEquals(5, Ui.rows(search.findViewById(R.id.rvTie)).size());
        search.findViewById(R.id.tvMoreDt).performClick();
        TestApp.settle();
        // Tapping more adds the sixth post to the five, and the more link is hidden because no
        // posts remain.
        assertEquals(6, Ui.rows(search.findViewById(R.id.rvTie)).size());
        assertEquals(View.GONE, search.findViewById(R.id.tvMoreDt).getVisibility());
    }
}
