/*
 * Robolectric checks of the match screens: the home list and banner, my matches, CreateMatchFra,
 * the teams and menus of MatchDetailFra, and the live pages. setUp creates two users, creator and
 * me, and one open match (type "0") owned by creator. It signs no one in, so each test calls
 * signIn for the viewer it needs. Backend state is seeded and read back through the post helpers
 * (match, team, circle, teams, size, matches). Screens are driven by taps, pickMenu and confirm,
 * and started opens whatever screen an activity last asked for.
 */
package com.dorrivik.heyou.match;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.match.CreateMatchFra;
import com.dorrivik.heyou.ui.fragment.match.HomeMatchFra;
import com.dorrivik.heyou.ui.fragment.match.LivingFra;
import com.dorrivik.heyou.ui.fragment.match.LivingListFra;
import com.dorrivik.heyou.ui.fragment.match.MatchDetailFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.dorrivik.heyou.TestApp.confirm;
import static com.dorrivik.heyou.TestApp.pickMenu;
import static com.dorrivik.heyou.TestApp.post;
import static com.dorrivik.heyou.TestApp.settle;
import static com.dorrivik.heyou.TestApp.signIn;
import static com.dorrivik.heyou.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13-17: the match list, creating a match, teams (create, join, quit), the captain's and the
 * creator's actions, live streams; then the rules teams rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Owner of setUp's match and the only user shown its cancel menu.
     */
    private String creator;
    private String me;
    /**
     * Id of setUp's open match, created before any sign-in.
     */
    private String mid;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        creator = user("13800000001", "boss");
        me = user("13800000002", "me");
        mid = match(creator, "0");
    }

    /**
     * Returns now plus the given number of whole days, in "yyyy-MM-dd HH:mm:ss" form. The L
     * literal keeps days * 86400000 a long, which as an int would overflow from 25 days on.
     */
    private static String time(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + days * 86400000L);
    }

    /** A match "cup" of uid for 4 teams (type "0" anyone, "2" members of the circles). */
    private static String match(String uid, String type, String... circles) throws Exception {
        // Signup closes one day out and play starts seven days out, so the deadline comes before
        // the start. The varargs circles are sent as a list, and the new mid is returned.
        return post("addmatchs", "uid", uid, "name", "cup", "icon", "http://127.0.0.1/cup.png", "rankscount", "4", "roomcount", "1",
                "type", type, "signupendtime", time(1), "begintime", time(7), "explaindesc", "rules", "circleslist", Arrays.asList(circles))
                .getAsJsonObject("dataobject").get("mid").getAsString();
    }

    private static String team(String uid, String mid) throws Exception {
        // Creates uid's team in mid and returns its rid; in these tests, the uid that creates a
        // team gets that team's ivMore menu.
        return post("addranksmatchs", "uid", uid, "mid", mid).getAsJsonObject("dataobject").get("rid").getAsString();
    }

    private static String circle(String uid) throws Exception {
        // Creates a circle named "club" for uid and returns its cid.
        return post("addcircles", "uid", uid, "name", "club", "icon", "http://127.0.0.1/c.png", "type", "1", "introduction", "ours")
                .getAsJsonObject("dataobject").get("cid").getAsString();
    }

    private static JsonArray teams(String mid) throws Exception {
        return post("matchsdetail", "mid", mid).getAsJsonObject("dataobject").getAsJsonArray("ranksList");
    }

    private static int size(String mid, int team) throws Exception {
        // Member count of the team at that index, captain included, so a fresh team reports 1.
        return teams(mid).get(team).getAsJsonObject().getAsJsonArray("ranksmemberList").size();
    }

    private static int matches() throws Exception {
        // Counts only the first page of 20, which covers the few matches any test makes.
        return post("matchslist", "nowPage", "1", "pageCount", "20").getAsJsonArray("dataList").size();
    }

    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return args;
    }

    private static NaviActivity detail(String mid) {
        return TestApp.open(MatchDetailFra.class, args("mid", mid));
    }

    /** Row i of the list id on screen a. */
    private static View row(Activity a, int id, int i) {
        // Rows are found under the activity's content view.
        return TestApp.row(a.findViewById(android.R.id.content), id, i);
    }

    private static View team(Activity a, int i, int id) {
        return row(a, R.id.lvTeams, i).findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Opens the screen that a was last asked to open. */
    private static NaviActivity started(Activity a) throws Exception {
        // Builds the screen for the intent a started last, taking that intent off the queue.
        return TestApp.start(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bannerAndListOpenTheirPages() throws Exception {
        NaviActivity a = TestApp.open(HomeMatchFra.class, null);
        ViewPager pager = ((Banner) a.findViewById(R.id.banner)).viewPager;
        // The banner's pager has no size until it is measured and laid out. At 1080 by 572 each
        // page gets a left edge, and the page whose left equals scrollX is the one in view, so
        // only that page is clicked.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(572, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 572);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The started screen must carry the url of the first banner entry.
        String banner = post("getmatchbanner").getAsJsonArray("dataList").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(banner, shadowOf(a).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("url"));
        assertEquals("cup", text(row(a, R.id.matchRecyclerView, 0).findViewById(R.id.tvName)));
        row(a, R.id.matchRecyclerView, 0).performClick();
        assertEquals(mid, shadowOf(a).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("mid"));
    }

    /** Mine → 我的比赛 lists the matches I created or play in, newest first; a row opens its page. */
    @Test
    public void myMatchesListCreatedAndJoinedOnes() throws Exception {
        // me plays in the creator's match and creates one of their own; the creator's second match
        // does not involve me and must not be listed.
        team(me, mid);
        String own = match(me, "0");
        match(creator, "0");
        signIn(me);
        // MainActivity is started directly rather than through login; tabMine and then llBs lead
        // to the list.
        MainActivity main = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tabMine).performClick();
        settle();
        main.findViewById(R.id.llBs).performClick();
        NaviActivity a = started(main);
        // Two rows: me's own newer match at 0, then setUp's mid at 1.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount());
        row(a, R.id.xRecyclerView, 0).findViewById(R.id.llItem).performClick();
        assertEquals(own, shadowOf(a).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("mid"));
        row(a, R.id.xRecyclerView, 1).findViewById(R.id.llItem).performClick();
        assertEquals(mid, shadowOf(a).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("mid"));
    }

    /** Name, cover (handed back as the picker would), 8 teams, 2 rooms and the description. */
    private static NaviActivity form() throws Exception {
        NaviActivity a = TestApp.open(CreateMatchFra.class, null);
        ((EditText) a.findViewById(R.id.etName)).setText("spring cup");
        // Permissions are granted before the tap so that the cover tap goes straight to the
        // picker. Its request is then answered with a result, as if a file had been picked and
        // cropped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.flSelectImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // A small file in the cache dir gives the returned media a path that exists.
        File cover = new File(a.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia(cover.getPath(), "image/png");
        media.setCutPath(cover.getPath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(media))));
        settle();
        // Each row opens a list dialog; positions 7 and 1 pick 8 teams and 2 rooms, and the 8
        // later shows up as rankscount "8".
        for (int field : new int[]{R.id.llRanksCount, R.id.llRoomCount}) {
            a.findViewById(field).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItems)).performItemClick(null, field == R.id.llRanksCount ? 7 : 1, 0);
        }
        ((EditText) a.findViewById(R.id.etExplainDesc)).setText("bo3");
        return a;
    }

    /** Opens the time picker of row, turns its month wheel on by one if asked, and taps 确定. */
    private static void pickTime(NaviActivity a, int row, boolean nextMonth) {
        a.findViewById(row).performClick();
        // All views of the picker dialog, in tree order; the second NumberPicker found is taken as
        // the month wheel.
        List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        NumberPicker month = wheels.get(1);
        if (nextMonth) {
            // The wheel's own change listener is read by reflection and called with value + 1, as
            // a turn by hand would call it; NumberPicker.setValue does not notify that listener.
            NumberPicker.OnValueChangeListener turn = ReflectionHelpers.getField(month, "mOnValueChangeListener");
            turn.onValueChange(month, month.getValue(), month.getValue() + 1);
        }
        // Every TextView labelled 确定 in the dialog is tapped.
        for (View v : views) {
            if (v instanceof TextView && "确定".equals(text(v))) {
                v.performClick();
            }
        }
    }

    /**
     * Depth-first list that places each view before its children, starting with root.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>(Arrays.asList(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    @Test
    public void createAMatchForChosenCircles() throws Exception {
        // me is signed in and gets a circle, so the circle chooser lists it.
        signIn(me);
        String cid = circle(me);
        NaviActivity a = form();
        a.findViewById(R.id.llType).performClick();
        pickMenu(a, "指定圈子");
        // The 指定圈子 option starts the circle chooser for a result. That screen is built from the
        // intent, row 0 is chosen and naviRight finishes it. Its result code and intent are then
        // fed back into a.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        NaviActivity circles = TestApp.start(pick.intent);
        row(circles, R.id.xRecyclerView, 0).performClick();
        circles.findViewById(R.id.naviRight).performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        assertEquals("club", text(a.findViewById(R.id.tvType)));
        // Both times keep their offered defaults; the stored deadline is expected to be the date
        // part of time(1) at 00:00:00.
        pickTime(a, R.id.llSignUpEndTime, false);
        pickTime(a, R.id.llBeginTime, false);
        a.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JsonObject match = post("matchslist", "nowPage", "1", "pageCount", "20").getAsJsonArray("dataList").get(0).getAsJsonObject();
        // "8" teams from list position 7, and "2" is the circles-only type that the match helper
        // also uses.
        assertEquals("8", match.get("rankscount").getAsString());
        assertEquals("2", match.get("type").getAsString());
        assertEquals(time(1).substring(0, 10) + " 00:00:00", match.get("signupendtime").getAsString());
        // The usercid for me in the new match is the chosen circle.
        assertEquals(cid, post("matchsdetail", "uid", me, "mid", match.get("mid").getAsString())
                .getAsJsonObject("dataobject").get("usercid").getAsString());
    }

    @Test
    public void createTeamThenAnotherJoinsAndQuits() throws Exception {
        signIn(me);
        NaviActivity a = detail(mid);
        a.findViewById(R.id.tvCreateTeam).performClick();
        settle();
        // The team label counts members, so the creator alone reads (1人).
        assertEquals("me的队伍（1人）", text(team(a, 0, R.id.tvTeamName)));

        signIn(user("13800000003", "other"));
        NaviActivity b = detail(mid);
        // A second user sees 加入. After joining and confirming, the count rises to 2 and the button
        // turns into 退出.
        assertEquals("加入", text(team(b, 0, R.id.tvAdd)));
        team(b, 0, R.id.tvAdd).performClick();
        confirm();
        assertEquals("me的队伍（2人）", text(team(b, 0, R.id.tvTeamName)));
        assertEquals("退出", text(team(b, 0, R.id.tvAdd)));
        team(b, 0, R.id.tvAdd).performClick();
        confirm();
        // Quitting leaves the team with its captain alone.
        assertEquals(1, size(mid, 0));
    }

    @Test
    public void captainInvitesAFriend() throws Exception {
        String friend = user("13800000003", "friend");
        // Follows go both ways, so friend is listed for invites.
        post("addordeletefollow", "uid", me, "taid", friend);
        post("addordeletefollow", "uid", friend, "taid", me);
        String rid = team(me, mid);
        signIn(me);
        NaviActivity a = detail(mid);
        team(a, 0, R.id.ivMore).performClick();
        pickMenu(a, "邀请平台好友");
        NaviActivity invite = started(a);
        // Row 1 of the invite list is taken as friend; selecting it sets the count shown in
        // tvSelectShow to 1.
        row(invite, R.id.recyclerView, 1).findViewById(R.id.llItem).performClick();
        assertEquals("邀请选中好友(1人)", text(invite.findViewById(R.id.tvSelectShow)));
        invite.findViewById(R.id.tvSelectShow).performClick();
        settle();
        assertEquals("邀请已发出", ShadowToast.getTextOfLatestToast());
        // friend's latest system message is the invite: type "6", pointing at the team's rid.
        JsonObject notice = post("sysmymessage", "uid", friend).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("6", notice.get("type").getAsString());
        assertEquals(rid, notice.get("objid").getAsString());
    }

    /** The captain picks a member to remove on 队伍成员管理 and taps 完成. */
    private static void kickFirst(NaviActivity a) throws Exception {
        // Only the captain's ivMore opens this menu; row 0 of the member list is selected and
        // naviRight applies the removal.
        team(a, 0, R.id.ivMore).performClick();
        pickMenu(a, "队伍成员管理");
        NaviActivity edit = started(a);
        row(edit, R.id.recyclerView, 0).findViewById(R.id.llItem).performClick();
        edit.findViewById(R.id.naviRight).performClick();
        settle();
    }

    @Test
    public void captainKicksSubmitsAndDissolves() throws Exception {
        // A member joins by post, so the team has two members before the kick.
        post("addranksmembermatchs", "uid", user("13800000003", "member"), "rid", team(me, mid));
        signIn(me);
        NaviActivity a = detail(mid);
        kickFirst(a);
        assertEquals("me的队伍（1人）", text(team(a, 0, R.id.tvTeamName)));
        team(a, 0, R.id.ivMore).performClick();
        pickMenu(a, "提交参赛");
        confirm();  // fewer than 6 members: asks first
        // State "1" marks a submitted team, here and in the full-team test.
        assertEquals("1", teams(mid).get(0).getAsJsonObject().get("state").getAsString());
        team(a, 0, R.id.ivMore).performClick();
        pickMenu(a, "解散队伍");
        confirm();
        // Dissolving removes the team both from the backend and from the open screen's list.
        assertEquals(0, teams(mid).size());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.lvTeams)).getAdapter().getItemCount());
    }

    @Test
    public void creatorCancelsTheMatch() throws Exception {
        signIn(creator);
        NaviActivity a = detail(mid);
        // The creator's img menu holds 取消比赛; once it is confirmed, the screen closes and no match
        // is left.
        a.img.performClick();
        pickMenu(a, "取消比赛");
        confirm();
        assertTrue(a.isFinishing());
        assertEquals(0, matches());
    }

    @Test
    public void aCategoryTabListsItsStreamsAndOneOpens() throws Exception {
        NaviActivity a = TestApp.open(LivingFra.class, null);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Three pages, with page 1 titled 王者荣耀.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("王者荣耀", pager.getAdapter().getPageTitle(1));
        // Among the pager's child fragments, the list page whose cid is "1" has its row 1 tapped.
        for (Fragment page : TestApp.<LivingFra>screen(a).getChildFragmentManager().getFragments()) {
            if (page instanceof LivingListFra && "1".equals(page.getArguments().getString("cid"))) {
                TestApp.row(page.getView(), R.id.xRecyclerView, 1).performClick();
            }
        }
        NaviActivity web = started(a);
        // That tap must load the url of huyaList entry 1 and use its name as the title.
        JsonObject stream = post("livelist", "cid", "1", "nowPage", "1", "pageCount", "20").getAsJsonArray("huyaList").get(1).getAsJsonObject();
        assertEquals(stream.get("url").getAsString(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(stream.get("name").getAsString(), web.getTitle().toString());
    }

    // ---- rules ----

    @Test
    public void aDeadlineAfterTheStartIsRefused() throws Exception {
        signIn(me);
        NaviActivity a = form();
        // Turning the deadline's month forward by one puts it after the start date.
        pickTime(a, R.id.llSignUpEndTime, true);
        pickTime(a, R.id.llBeginTime, false);
        a.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("报名截止时间不能晚于比赛开始时间", ShadowToast.getTextOfLatestToast());
        // Refused, so only setUp's match exists.
        assertEquals(1, matches());
    }

    @Test
    public void aPlayerIsInOneTeamOfAMatch() throws Exception {
        // me and other each create a team in mid.
        team(me, mid);
        team(user("13800000003", "other"), mid);
        signIn(me);
        NaviActivity a = detail(mid);
        a.findViewById(R.id.tvCreateTeam).performClick();
        settle();
        // A second team for me is refused and nothing is added.
        assertEquals("你已加入本比赛的队伍", ShadowToast.getTextOfLatestToast());
        assertEquals(2, teams(mid).size());
        // Joining other's team at index 1 is refused too, which leaves it with one member.
        team(a, 1, R.id.tvAdd).performClick();
        confirm();
        assertEquals("你已加入本比赛的队伍", ShadowToast.getTextOfLatestToast());
        assertEquals(1, size(mid, 1));
    }

    @Test
    public void aTeamOfSixIsFullAndSubmitsWithoutAsking() throws Exception {
        String rid = team(me, mid);
        // i = 3..7 adds five members, so together with the captain the team holds six.
        for (int i = 3; i < 8; i++) {
            post("addranksmembermatchs", "uid", user("1380000000" + i, "m" + i), "rid", rid);
        }
        signIn(user("13800000009", "late"));
        NaviActivity late = detail(mid);
        team(late, 0, R.id.tvAdd).performClick();
        // The seventh user is refused and the count stays at 6.
        confirm();
        assertEquals("队伍人数已满", ShadowToast.getTextOfLatestToast());
        assertEquals(6, size(mid, 0));

        signIn(me);
        NaviActivity a = detail(mid);
        team(a, 0, R.id.ivMore).performClick();
        // A full team submits without a confirm step, with state "1" straight after the menu pick.
        pickMenu(a, "提交参赛");
        assertEquals("1", teams(mid).get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void onlyTheCaptainAndTheCreatorGetTheirMenus() throws Exception {
        String member = user("13800000003", "member");
        post("addranksmembermatchs", "uid", member, "rid", team(me, mid));
        signIn(member);
        NaviActivity a = detail(mid);
        // A plain member sees 退出 on their team but neither ivMore nor the match's img menu.
        assertEquals("退出", text(team(a, 0, R.id.tvAdd)));
        assertEquals(View.GONE, team(a, 0, R.id.ivMore).getVisibility());
        assertEquals(View.GONE, a.img.getVisibility());
    }

    @Test
    public void inACirclesOnlyMatchPassersByJoinOnceTheCaptainLetsThem() throws Exception {
        // A type "2" match limited to me's circle; passer is not in it, so the team row shows no
        // tvAdd.
        String limited = match(creator, "2", circle(me));
        team(me, limited);
        String passer = user("13800000003", "passer");
        signIn(passer);
        assertEquals(View.GONE, team(detail(limited), 0, R.id.tvAdd).getVisibility());

        signIn(me);
        NaviActivity a = detail(limited);
        team(a, 0, R.id.ivMore).performClick();
        // After the captain picks 允许路人参加, passer can join and the team grows to two.
        pickMenu(a, "允许路人参加");
        signIn(passer);
        NaviActivity b = detail(limited);
        team(b, 0, R.id.tvAdd).performClick();
        confirm();
        assertEquals(2, size(limited, 0));
    }

    @Test
    public void aClosedMatchScreenNoLongerActsOnPicks() throws Exception {
        post("addranksmembermatchs", "uid", user("13800000003", "member"), "rid", team(me, mid));
        signIn(me);
        // An earlier detail screen for the same match is built and driven through pause, stop and
        // destroy before the live screen opens.
        Robolectric.buildActivity(NaviActivity.class, new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, MatchDetailFra.class.getName()).putExtra(NaviActivity.EXTRA_ARGS, args("mid", mid)))
                .setup().pause().stop().destroy();
        kickFirst(detail(mid));
        // a closed screen still subscribed would kick as well, then fill its unbound views
        assertEquals(1, size(mid, 0));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
