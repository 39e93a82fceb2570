package com.dorrivik.heyou.square;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.activity.UserHomeAct;
import com.dorrivik.heyou.ui.fragment.search.HomeSearchFra;
import com.dorrivik.heyou.ui.fragment.search.UserSearchResultFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Job 9: one keyword finds posts, the first users (更多 → all, tap → home page) and chats. */
    @Test
    public void findsPostsUsersAndChats() throws Exception {
        String me = TestApp.user("13800000001", "me");
        String bob = TestApp.user("13800000002", "abbob");
        for (String name : new String[]{"abcat", "abdog", "abeel"}) {
            TestApp.user("1390000" + name, name);
        }
        TestApp.post("adddynamic", "uid", bob, "content", "ab post");
        TestApp.post("adddynamic", "uid", bob, "content", "other");
        TestApp.signIn(me);
        RongIMClient.getInstance().connect(me, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(bob, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("ab chat")), null, null, null);

        NaviActivity search = TestApp.open(HomeSearchFra.class, null);
        ((EditText) search.findViewById(R.id.et_search)).setText("ab");
        search.findViewById(R.id.ivSearch).performClick();
        TestApp.settle();
        assertEquals("[ab post]", Ui.texts(search.findViewById(R.id.rvTie), R.id.tvContent).toString());
        assertEquals(3, Ui.rows(search.findViewById(R.id.rvUser)).size());
        RecyclerView chats = search.findViewById(R.id.flMessage).findViewById(R.id.xRecyclerView);
        assertEquals("[abbob]", Ui.texts(chats, R.id.tvName).toString());
        assertEquals("[1条与“ab”相关的聊天记录]", Ui.texts(chats, R.id.tvCount).toString());

        search.findViewById(R.id.tvMoreUser).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(UserSearchResultFra.class.getName(), more.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        NaviActivity all = Robolectric.buildActivity(NaviActivity.class, more).setup().get();
        TestApp.settle();
        View first = Ui.rows(all.findViewById(R.id.rvUser)).get(0);
        assertEquals(4, Ui.rows(all.findViewById(R.id.rvUser)).size());
        first.findViewById(R.id.llItem).performClick();
        Intent home = shadowOf(all).getNextStartedActivity();
        assertEquals(UserHomeAct.class.getName(), home.getComponent().getClassName());
        assertEquals(bob, home.getStringExtra("userId"));
    }
}
