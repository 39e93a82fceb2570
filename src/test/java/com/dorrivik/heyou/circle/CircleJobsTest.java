/*
 * Walks each circle job through the app's fragments, hosted in NaviActivity. Setup and checks go
 * to the server through post, role and lastTip. Each test resets, makes Alice and Bob, signs in
 * whoever acts and opens screens by fragment class and args. When a screen starts another, the
 * started intent is read from the shadow, and its EXTRA_FRAGMENT or args feed the next open, so
 * screens are opened by the test rather than launched. Outcomes are checked both on screen and on
 * the server, including the type and user name of the group chat tip each membership change
 * leaves.
 */
package com.dorrivik.heyou.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.rong.fragment.GroupDetailFra;
import com.dorrivik.heyou.rong.fragment.GroupMemberFra;
import com.dorrivik.heyou.rong.fragment.SelectGroupGlyFra;
import com.dorrivik.heyou.rong.fragment.SetGroupUserNameFra;
import com.dorrivik.heyou.rong.fragment.ZrGroupFra;
import com.dorrivik.heyou.ui.activity.ConversationActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.match.CircleDetailFra;
import com.dorrivik.heyou.ui.fragment.match.CircleFra;
import com.dorrivik.heyou.ui.fragment.match.CircleListFra;
import com.dorrivik.heyou.ui.fragment.match.CreatCircleFra;
import com.dorrivik.heyou.ui.fragment.match.EditCircleFra;
import com.dorrivik.heyou.ui.fragment.match.InviteCircleFriendsFra;
import com.dorrivik.heyou.ui.fragment.message.MessageFra;
import com.dorrivik.heyou.ui.fragment.user.UserCircleFra;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.dorrivik.heyou.TestApp.*;
import static com.dorrivik.heyou.circle.Circles.*;
import static com.dorrivik.heyou.ui.activity.NaviActivity.EXTRA_ARGS;
import static com.dorrivik.heyou.ui.activity.NaviActivity.EXTRA_FRAGMENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per circle job (jobs 18-23 and 29), each through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * User ids made fresh in setUp; nobody is signed in until a test calls signIn.
     */
    private String alice, bob;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so the grids, lists and notices below hold only the circles and users
        // made in this test.
        TestApp.reset();
        alice = user("13800000001", "Alice");
        bob = user("13800000002", "Bob");
    }

    /** Job 18: the popular and team grids, search, and my circles. */
    @Test
    public void discoverCircles() throws Exception {
        // Three circles give the popular grid three cells. lol club is the only one of type 0, so
        // it is the team grid's single cell, and tapping it must pass its cid.
        String lol = create(alice, "lol club", "0");
        create(alice, "cats", "1");
        create(bob, "mine", "1");
        // Bob browses; the tap on the team cell is not launched, its intent is only inspected for
        // CircleDetailFra and the cid.
        signIn(bob);
        NaviActivity home = open(CircleFra.class, null);
        assertEquals(3, ((GridView) home.findViewById(R.id.gvRqzg)).getAdapter().getCount());
        GridView teams = home.findViewById(R.id.gvZdqz);
        assertEquals(1, teams.getAdapter().getCount());
        teams.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleDetailFra.class.getName(), next.getStringExtra(EXTRA_FRAGMENT));
        assertEquals(lol, next.getBundleExtra(EXTRA_ARGS).getString("cid"));

        NaviActivity search = open(CircleListFra.class, null);
        EditText content = search.findViewById(R.id.etContent);
        content.setText("lol");
        // Search runs on the IME search action rather than on typing; "lol" matches one circle.
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, count(search, R.id.xRecyclerView));

        NaviActivity mine = open(UserCircleFra.class, null);
        // Bob's circles list holds one row, the circle "mine" he created, not Alice's circles.
        assertEquals(1, count(mine, R.id.xRecyclerView));
        assertEquals("mine", text(mine, R.id.tvName));
    }

    /** Job 19: create a circle with an uploaded logo; its owner edits the name from the detail menu. */
    @Test
    public void createThenEditCircle() throws Exception {
        signIn(alice);
        // Permissions are granted up front so tapping llSelectLogo starts the picture selector,
        // whose intent is then answered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        NaviActivity create = open(CreatCircleFra.class, null);
        ((EditText) create.findViewById(R.id.etName)).setText("Test");
        create.findViewById(R.id.llSelectLogo).performClick();
        // A small file beginning with the PNG signature is written before the result is delivered,
        // so the logo upload has a real file to send.
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia picked = new LocalMedia(logo.getPath(), "image/png");
        picked.setCutPath(logo.getPath());
        // The selector's result goes back to its started intent as RESULT_OK with one LocalMedia
        // whose cut path is the same file.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(picked))));
        settle();
        // Picking 战队圈子 from the type menu must store type 0, checked on the server below.
        tap(create, R.id.llType);
        pickMenu(create, "战队圈子");
        ((EditText) create.findViewById(R.id.etIntroduction)).setText("we play");
        // Submit finishes the screen. The circle is then read back as the first of Alice's
        // circles, with an icon URL under the heyou.server property plus /upload/.
        tap(create, R.id.tvSubmit);
        assertTrue(create.isFinishing());
        JsonObject row = post("mycircleslist", "uid", alice).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("Test", row.get("name").getAsString());
        assertEquals("0", row.get("type").getAsString());
        assertTrue(row.get("icon").getAsString().startsWith(System.getProperty("heyou.server") + "/upload/"));

        // detail.img is the detail screen's menu button; the edit entry starts EditCircleFra,
        // whose args are taken with nextArgs.
        NaviActivity detail = open(CircleDetailFra.class, args("cid", row.get("cid").getAsString(), "type", "0"));
        detail.img.performClick();
        settle();
        pickMenu(detail, "编辑群信息");
        NaviActivity edit = open(EditCircleFra.class, nextArgs(detail));
        assertEquals("Test", text(edit, R.id.etName));
        ((EditText) edit.findViewById(R.id.etName)).setText("Test 2");
        tap(edit, R.id.tvSubmit);
        // Saving the edit must update the name on the detail screen that is still open, without
        // reopening it.
        assertEquals("Test 2", text(detail, R.id.tvName));
    }

    /** Job 20: Bob applies; Alice agrees in her system notices; the chat announces Bob. */
    @Test
    public void applyThenOwnerAgrees() throws Exception {
        // Bob sees 申请加入 on a circle he is not in. Confirming the dialog sends the application, and
        // the latest dialog's hint says so.
        String cid = create(alice, "Test", "1");
        signIn(bob);
        NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
        assertEquals("申请加入", text(detail, R.id.tvApply));
        detail.findViewById(R.id.tvApply).performClick();
        confirm();
        assertEquals("申请已发送，请等待圈主同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvHint)).getText().toString());
        // A fresh group detail screen must then show 已申请 for him.
        assertEquals("已申请", text(open(GroupDetailFra.class, args("cid", cid, "type", "1")), R.id.tvApply));

        // Alice's first notice is Bob's application. Tapping the row opens his user page, and
        // tvRight agrees: Bob gets role 0, the row shows tvDone, and a tip of type 1 names him.
        signIn(alice);
        NaviActivity notices = open(MessageFra.class, null);
        row(notices, R.id.xRecyclerView, 0).performClick();
        assertEquals(bob, shadowOf(notices).getNextStartedActivity().getStringExtra("userId"));
        tap(notices, R.id.xRecyclerView, 0, R.id.tvRight);
        assertEquals("0", role(cid, bob));
        assertTrue(shown(notices, R.id.xRecyclerView, 0, R.id.tvDone));
        assertEquals("1", lastTip(cid).getType());
        assertEquals("Bob", lastTip(cid).getUserName());
    }

    /** Job 21 and job 29: Alice invites her friend Bob from the member strip; Bob agrees in his notices. */
    @Test
    public void inviteFriendWhoAgrees() throws Exception {
        String cid = create(alice, "Test", "1");
        // Alice and Bob follow each other before the invite screen opens, so Bob counts as her
        // friend there.
        post("addordeletefollow", "uid", alice, "taid", bob);
        post("addordeletefollow", "uid", bob, "taid", alice);
        signIn(alice);
        NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
        // The member strip cell at position 1, after Alice's own, starts InviteCircleFriendsFra;
        // its args are taken from the started intent.
        tap(detail, R.id.recyclerView, 1, R.id.ivUserIcon);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteCircleFriendsFra.class.getName(), next.getStringExtra(EXTRA_FRAGMENT));
        NaviActivity invite = open(InviteCircleFriendsFra.class, next.getBundleExtra(EXTRA_ARGS));
        // Ticking the row at position 1 updates the button text to a count of one; tapping the
        // button sends the invitation and toasts.
        tap(invite, R.id.recyclerView, 1, R.id.llItem);
        assertEquals("邀请选中好友(1人)", text(invite, R.id.tvSelectShow));
        tap(invite, R.id.tvSelectShow);
        assertEquals("邀请已发出", ShadowToast.getTextOfLatestToast());

        // Bob agrees with tvRight on his first notice, which makes him role 0 and marks the row
        // done.
        signIn(bob);
        NaviActivity notices = open(MessageFra.class, null);
        tap(notices, R.id.xRecyclerView, 0, R.id.tvRight);
        assertEquals("0", role(cid, bob));
        assertTrue(shown(notices, R.id.xRecyclerView, 0, R.id.tvDone));
    }

    /** Job 29: Bob agrees to a team invitation in his notices and plays in the team. */
    @Test
    public void teamInvitationAgreed() throws Exception {
        // Creates a match with sign-up and start times far in the future, adds one team, and has
        // Alice invite Bob to it by the team's rid.
        String mid = post("addmatchs", "uid", alice, "name", "cup", "icon", "i", "rankscount", "4", "roomcount", "1", "type", "0",
                "signupendtime", "2099-01-01 10:00:00", "begintime", "2099-01-02 10:00:00", "explaindesc", "rules",
                "circleslist", new ArrayList<>()).getAsJsonObject("dataobject").get("mid").getAsString();
        String rid = post("addranksmatchs", "uid", alice, "mid", mid).getAsJsonObject("dataobject").get("rid").getAsString();
        post("invitationmatchs", "uid", alice, "rid", rid, "userid", new String[]{bob});
        signIn(bob);
        NaviActivity notices = open(MessageFra.class, null);
        // Agreeing in Bob's notices is checked on the server: the first team in the match detail
        // reports isjoin 1.
        tap(notices, R.id.xRecyclerView, 0, R.id.tvRight);
        assertTrue(shown(notices, R.id.xRecyclerView, 0, R.id.tvDone));
        assertEquals("1", post("matchsdetail", "uid", bob, "mid", mid).getAsJsonObject("dataobject")
                .getAsJsonArray("ranksList").get(0).getAsJsonObject().get("isjoin").getAsString());
    }

    /** Job 22: a member leaves from the detail menu; the owner dissolves from the group settings. */
    @Test
    public void leaveThenDissolve() throws Exception {
        String cid = create(alice, "Test", "1");
        // Bob is put in the circle before any screen opens, so he sees a member's menu.
        join(cid, alice, bob);
        signIn(bob);
        NaviActivity detail = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
        detail.img.performClick();
        settle();
        // Leaving through the menu and its confirmation finishes the screen, clears Bob's role and
        // leaves a tip of type 2 naming him.
        pickMenu(detail, "退出此群");
        confirm();
        assertTrue(detail.isFinishing());
        assertNull(role(cid, bob));
        assertEquals("2", lastTip(cid).getType());
        assertEquals("Bob", lastTip(cid).getUserName());

        signIn(alice);
        // The circle detail screen is opened and kept so the test can check that dissolving from
        // the group screen finishes it too.
        NaviActivity circle = open(CircleDetailFra.class, args("cid", cid, "type", "1"));
        NaviActivity group = open(GroupDetailFra.class, args("cid", cid, "type", "1"));
        assertEquals("解散群聊", text(group, R.id.tvApply));
        group.findViewById(R.id.tvApply).performClick();
        confirm();
        assertTrue(group.isFinishing());
        assertTrue(circle.isFinishing());
        assertEquals("4", lastTip(cid).getType());
        // After dissolving, circlesdetail answers with result 1 even for the owner.
        assertEquals("1", post("circlesdetail", "uid", alice, "cid", cid).get("result").getAsString());
    }

    /** Job 23: mute and pin persist; the owner removes a member, picks an admin, sets a group nickname, hands over. */
    @Test
    public void groupSettingsAndAdministration() throws Exception {
        // Carol is a third member, so one member can be removed while another remains to be made
        // admin and owner.
        String carol = user("13800000003", "Carol");
        String cid = create(alice, "Test", "1");
        join(cid, alice, bob);
        join(cid, alice, carol);
        signIn(alice);
        // The switches are set on one screen and read on a second opening, so their states must be
        // stored, not just held in the first screen's views.
        NaviActivity group = open(GroupDetailFra.class, args("cid", cid, "type", "1"));
        ((Switch) group.findViewById(R.id.switchMdr)).setChecked(true);
        ((Switch) group.findViewById(R.id.switchZd)).setChecked(true);
        NaviActivity again = open(GroupDetailFra.class, args("cid", cid, "type", "1"));
        assertTrue(((Switch) again.findViewById(R.id.switchMdr)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchZd)).isChecked());

        group.findViewById(R.id.tvCygl).performClick();
        NaviActivity members = open(GroupMemberFra.class, nextArgs(group));
        // Row 2 of the member list is removed through its menu. Two rows remain, Carol's role is
        // gone, and a tip of type 3 names her.
        tap(members, R.id.xRecyclerView, 2, R.id.ivSelect);
        pickMenu(members, "移出该群");
        assertEquals(2, count(members, R.id.xRecyclerView));
        assertNull(role(cid, carol));
        assertEquals("3", lastTip(cid).getType());
        assertEquals("Carol", lastTip(cid).getUserName());

        group.findViewById(R.id.llQgly).performClick();
        NaviActivity admins = open(SelectGroupGlyFra.class, nextArgs(group));
        // Ticking the first row and submitting makes Bob role 1, with a tip of type 6.
        tap(admins, R.id.recyclerView, 0, R.id.ivSelect);
        tap(admins, R.id.tvSelectShow);
        assertEquals("1", role(cid, bob));
        assertEquals("6", lastTip(cid).getType());

        group.findViewById(R.id.llQnc).performClick();
        NaviActivity nick = open(SetGroupUserNameFra.class, nextArgs(group));
        ((EditText) nick.findViewById(R.id.etName)).setText("Boss");
        // right is the screen's save button; the nickname must then show on the group screen still
        // open.
        nick.right.performClick();
        settle();
        assertEquals("Boss", text(group, R.id.tvQnc));

        group.findViewById(R.id.llZrq).performClick();
        NaviActivity transfer = open(ZrGroupFra.class, nextArgs(group));
        // Handing over to the first row, after confirmation, makes Bob role 2 and Alice role 0
        // with a tip of type 5. Alice's button on the group screen then turns to 退出群聊.
        tap(transfer, R.id.recyclerView, 0, R.id.ivSelect);
        transfer.right.performClick();
        confirm();
        assertEquals("2", role(cid, bob));
        assertEquals("0", role(cid, alice));
        assertEquals("5", lastTip(cid).getType());
        assertEquals("退出群聊", text(group, R.id.tvApply));

        // Drawing the admin and new-owner tips keeps the group in the list.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorrivik.heyou/conversation/group?targetId=" + cid))
                .setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class));
        // A messages tab built afterwards must list exactly one conversation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main, R.id.tabMessage);
        assertEquals(1, ((ListView) main.findViewById(R.id.conversationlist).findViewById(R.id.rc_list)).getCount());
    }
}
