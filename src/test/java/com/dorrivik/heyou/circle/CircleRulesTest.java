/*
 * Checks the circle rules against a fixed cast. setUp makes Alice owner of one circle, Bob a
 * member, Carol an admin and Dave an outsider. The role test walks all four users through the
 * circle and group detail screens and compares each user's labels, member-strip count and menu
 * with parallel arrays. The other tests act through screens or post commands directly. They check
 * roles, tips and server results, where 0 is accepted and 1 refused as asserted here.
 */
package com.dorrivik.heyou.circle;


import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.rong.fragment.GroupDetailFra;
import com.dorrivik.heyou.rong.fragment.SelectGroupGlyFra;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.match.CircleDetailFra;
import com.dorrivik.heyou.ui.fragment.message.MessageFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dorrivik.heyou.TestApp.*;
import static com.dorrivik.heyou.circle.Circles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the circle jobs rest on: membership, admin rights, the owner's powers, answering applications and invitations. */
@RunWith(RobolectricTestRunner.class)
public class CircleRulesTest {

    /**
     * Set in setUp for every test: cid is Alice's circle, and the four users hold the four roles.
     */
    private String alice, bob, carol, dave, cid;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        alice = user("13800000001", "Alice");
        bob = user("13800000002", "Bob");
        carol = user("13800000003", "Carol");
        dave = user("13800000004", "Dave");
        cid = create(alice, "Test", "1");
        join(cid, alice, bob);
        join(cid, alice, carol);
        // Carol is named admin by the owner's command, so each role is present before a test
        // starts.
        post("addcirclesadmin", "uid", alice, "cid", cid, "taids", Arrays.asList(carol));
    }

    /** Each role sees its own button, menu and management entries; outsiders get no invite cell. */
    @Test
    public void rolesDecideWhatTheScreensOffer() throws Exception {
        // The arrays line up by index with users, ordered outsider, member, admin, owner; a null
        // menu means the menu button is hidden.
        String[] users = {dave, bob, carol, alice};
        String[] buttons = {"申请加入", "发起群聊", "发起群聊", "发起群聊"};
        String[] groupButtons = {"申请加入", "退出群聊", "退出群聊", "解散群聊"};
        String[] menus = {null, "[退出此群]", "[编辑群信息, 退出此群]", "[编辑群信息, 解散此群]"};
        for (int i = 0; i < users.length; i++) {
            signIn(users[i]);
            NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
            assertEquals(buttons[i], text(detail, R.id.tvApply));
            // The strip shows three cells for Dave and four for each member, the difference being
            // the invite cell.
            assertEquals(i == 0 ? 3 : 4, count(detail, R.id.recyclerView));
            assertEquals(menus[i] != null, detail.img.isShown());
            if (menus[i] != null) {
                detail.img.performClick();
                settle();
                assertEquals(menus[i], menu(detail).toString());
            }
            NaviActivity group = open(GroupDetailFra.class, args("cid", cid, "type", "1"));
            assertEquals(groupButtons[i], text(group, R.id.tvApply));
            // Only the owner sees member management.
            assertEquals(users[i].equals(alice), group.findViewById(R.id.tvCygl).isShown());
        }
        // After the loop Alice is signed in, and her 发起群聊 button starts the group conversation for
        // cid.
        NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
        detail.findViewById(R.id.tvApply).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getData().toString().contains("conversation/group?targetId=" + cid));
    }

    /** A second application waits for the first; a refused one adds nobody and may be made again. */
    @Test
    public void applyingTwiceThenRefused() throws Exception {
        signIn(dave);
        // Dave applies twice; the second attempt only toasts that an application is waiting.
        for (int i = 0; i < 2; i++) {
            NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
            detail.findViewById(R.id.tvApply).performClick();
            confirm();
        }
        assertEquals("已申请，请等待圈主同意", ShadowToast.getTextOfLatestToast());
        signIn(alice);
        NaviActivity notices = open(MessageFra.class, null);
        // Alice's notices hold three rows, Dave's application at the top.
        assertEquals(3, count(notices, R.id.xRecyclerView));
        // tvLeft refuses. The row is marked done, Dave gets no role and no tip is left, and a new
        // application is accepted with result 0.
        tap(notices, R.id.xRecyclerView, 0, R.id.tvLeft);
        assertTrue(shown(notices, R.id.xRecyclerView, 0, R.id.tvDone));
        assertNull(role(cid, dave));
        assertNull(lastTip(cid));
        assertEquals("0", post("applyaddcircles", "uid", dave, "cid", cid).get("result").getAsString());
    }

    /** Job 29: a refused invitation is handled and adds nobody; one to a dissolved circle fails and stays open. */
    @Test
    public void invitationRefusedOrStale() throws Exception {
        String other = create(alice, "Other", "1");
        // Dave is invited to two circles, and the second is dissolved before he answers. Row 1 is
        // then the invitation to cid and row 0 the one to the dissolved circle.
        post("invitationcircles", "uid", alice, "cid", cid, "userid", Arrays.asList(dave));
        post("invitationcircles", "uid", alice, "cid", other, "userid", Arrays.asList(dave));
        post("dissolutioncircles", "uid", alice, "cid", other);
        signIn(dave);
        NaviActivity notices = open(MessageFra.class, null);
        tap(notices, R.id.xRecyclerView, 1, R.id.tvLeft);
        assertTrue(shown(notices, R.id.xRecyclerView, 1, R.id.tvDone));
        assertNull(role(cid, dave));
        // Agreeing to the dissolved circle's invitation toasts 邀请已失效, and the row keeps its answer
        // buttons llDo.
        tap(notices, R.id.xRecyclerView, 0, R.id.tvRight);
        assertEquals("邀请已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(notices, R.id.xRecyclerView, 0, R.id.llDo));
    }

    /** Only the owner dissolves, hands over and names admins; admins remove only ordinary members; the owner cannot leave. */
    @Test
    public void ownerAndAdminRights() throws Exception {
        // Each line must answer 1: an admin dissolving, the owner leaving, an admin naming admins,
        // handing over to an outsider, a member removing, an admin removing the owner, and a
        // member editing the circle.
        refused("dissolutioncircles", "uid", carol, "cid", cid);
        refused("outcircles", "uid", alice, "cid", cid);
        refused("addcirclesadmin", "uid", carol, "cid", cid, "taids", Arrays.asList(bob));
        refused("transfercircles", "uid", alice, "cid", cid, "taid", dave);
        refused("kickoutcircles", "uid", bob, "cid", cid, "userid", Arrays.asList(carol));
        refused("kickoutcircles", "uid", carol, "cid", cid, "userid", Arrays.asList(alice));
        refused("addcircles", "uid", bob, "cid", cid, "name", "Mine", "icon", "i", "type", "1", "introduction", "i");
        // The one allowed case is an admin removing an ordinary member. Afterwards the roles read
        // owner 2, admin 1 and Bob none, and the name stays Test because Bob's edit was refused.
        assertEquals("0", post("kickoutcircles", "uid", carol, "cid", cid, "userid", Arrays.asList(bob)).get("result").getAsString());
        assertEquals(Arrays.asList("2", "1", null), Arrays.asList(role(cid, alice), role(cid, carol), role(cid, bob)));
        assertEquals("Test", detail(cid, alice).get("name").getAsString());
    }

    /**
     * cmd is the assertion message, so a failure names the command that was not refused.
     */
    private static void refused(String cmd, Object... keyValues) throws Exception {
        assertEquals(cmd, "1", post(cmd, keyValues).get("result").getAsString());
    }

    /** The admin picker starts from the current admins, leaves out the owner, and keeps exactly those ticked, also those the search hides. */
    @Test
    public void adminPickerKeepsExactlyTheTicked() throws Exception {
        signIn(alice);
        NaviActivity group = open(GroupDetailFra.class, args("cid", cid, "type", "1"));
        group.findViewById(R.id.llQgly).performClick();
        NaviActivity admins = open(SelectGroupGlyFra.class, nextArgs(group));
        // The picker lists Bob and Carol but not Alice, with Carol already ticked; tapping both
        // rows ticks Bob and unticks Carol.
        assertEquals(2, count(admins, R.id.recyclerView));
        tap(admins, R.id.recyclerView, 0, R.id.ivSelect);
        tap(admins, R.id.recyclerView, 1, R.id.ivSelect);
        ((android.widget.EditText) admins.findViewById(R.id.etContent)).setText("Carol");
        tap(admins, R.id.tvSelectShow);
        assertEquals("[1, 0]", Arrays.asList(role(cid, bob), role(cid, carol)).toString());
        assertEquals("Bob", lastTip(cid).getUserName());
    }
}
