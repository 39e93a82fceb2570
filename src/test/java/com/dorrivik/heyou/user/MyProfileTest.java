/*
 * Drives the user's own profile screens under Robolectric against the backend reached through
 * TestApp: the photo grid, the avatar and nickname edits, the review step that decides what other
 * users see, and the voice-intro recording screen. Before every test, setUp resets TestApp,
 * creates and signs in one user, and grants the media permissions. The private helpers build on
 * each other. typeName fills the input screen and hands its result back to the profile screen.
 * rename adds the submit tap. profile and seen read the owner's view and the public view of the
 * same user, so each test can compare the two before and after a review.
 */
package com.dorrivik.heyou.user;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.game.Games;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.user.RecordingFra;
import com.dorrivik.heyou.ui.fragment.user.UserInfoFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32 and 33: editing my profile card (photos, avatar, nickname; changes wait for review) and recording a voice intro. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * Uid of the signed-in user, set afresh in setUp before every test.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the user is created and signed in, so that user is made after the
        // reset rather than on top of it.
        TestApp.reset();
        me = TestApp.user("13800000001", "amy");
        TestApp.signIn(me);
        // The storage, camera and audio permissions are granted before any screen opens, so the
        // photo-pick and recording steps run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the item text of the bottom menu (BottomMenuFragment) that the screen opened. */
    private static void menu(NaviActivity activity, String text) {
        // Settles before the lookup so the menu the tap opened is attached. If no fragment has
        // this tag, findFragmentByTag returns null and the chain below throws, which fails the
        // test.
        TestApp.settle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment");
        // Screens.find searches the dialog's decor view depth-first for a TextView with exactly
        // this text. A missing item yields null, and the click then throws.
        Screens.find(menu.getDialog().getWindow().getDecorView(), text).performClick();
        TestApp.settle();
    }

    /**
     * Owner's view of a profile. Pending changes already show here, with authstate, before any
     * review (compare seen).
     */
    private static JsonObject profile(String uid) throws Exception {
        return TestApp.post("userinfodata", "uid", uid).getAsJsonObject("dataobject");
    }

    /** On UserInfoFra: 昵称 and the new name in InputFra. */
    private static void typeName(NaviActivity info, String name) throws Exception {
        // Tapping the nickname row starts the input screen for a result. The test takes that
        // intent from the shadow and starts the screen itself.
        info.findViewById(R.id.llNickName).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        NaviActivity input = TestApp.start(asked.intent);
        ((EditText) input.findViewById(R.id.etContent)).setText(name);
        // The input screen's right button confirms. Its result code and intent are then delivered
        // back to the profile screen by hand, as onActivityResult would receive them.
        input.right.performClick();
        shadowOf(info).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // The nickname row shows the typed name at once, before anything is submitted.
        assertEquals(name, Screens.text(info.getWindow().getDecorView(), R.id.tvNickname));
    }

    /** typeName, then 完成 (which sends the changes and closes the screen). */
    private static void rename(NaviActivity info, String name) throws Exception {
        typeName(info, name);
        // The profile screen's right button submits. A finishing screen afterwards shows that the
        // submit path ran to its end.
        info.right.performClick();
        TestApp.settle();
        assertTrue(info.isFinishing());
    }

    /** The operator passes or refuses uid's profile changes on the backend's /review page. */
    private static void review(String uid, String action) throws Exception {
        // Calls the backend's review page with the uid and the action, pass or refuse.
        Games.page("/review", "uid", uid, "action", action);
    }

    /** uid's profile as other users get it. */
    private static JsonObject seen(String uid) throws Exception {
        // Public view of a profile. It keeps the last approved nickname and icon until a review
        // passes.
        return TestApp.post("userinfo", "uid", uid).getAsJsonObject("dataobject");
    }

    @Test
    public void editsPhotosAvatarAndNicknameUnderReview() throws Exception {
        // Reaches the profile screen the way a user does: main screen, the mine tab, then the user
        // row.
        MainActivity main = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tabMine).performClick();
        TestApp.settle();
        main.findViewById(R.id.llUser).performClick();
        NaviActivity info = TestApp.start(shadowOf(main).getNextStartedActivity());
        GridView grid = info.findViewById(R.id.gvPic);
        // Each pass taps the current last grid cell and answers the picker with one picture. The
        // last position is read fresh each time because the count grows, so three photos plus that
        // extra cell give a count of 4.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            Screens.pick(info);
        }
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is the third photo, so deleting it leaves two images in the stored imagelist.
        grid.performItemClick(null, 2, 0);
        menu(info, "删除");
        JsonArray photos = profile(me).getAsJsonArray("imagelist");
        assertEquals(2, photos.size());
        // Sets the second remaining photo as avatar. With photos [p0, p1], the stored icon becomes
        // p1's image and the imagelist is reordered so p1 comes first.
        grid.performItemClick(null, 1, 0);
        menu(info, "设为头像");
        assertEquals("设置成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject after = profile(me);
        assertEquals(photos.get(1).getAsJsonObject().get("image"), after.get("icon"));
        assertEquals(after.get("icon"), after.getAsJsonArray("imagelist").get(0).getAsJsonObject().get("image"));
        // After the submit, the owner view shows the new nickname with authstate 1. The public
        // view still shows the old nickname and no icon.
        rename(info, "amy2");
        assertEquals("amy2", profile(me).get("nickname").getAsString());
        assertEquals("1", profile(me).get("authstate").getAsString());
        assertEquals("amy", seen(me).get("nickname").getAsString());
        assertNull(seen(me).get("icon"));

        // While a review is pending, another edit is refused with a toast as soon as the nickname
        // row is tapped.
        TestApp.open(UserInfoFra.class, null).findViewById(R.id.llNickName).performClick();
        assertEquals("资料正在审核中，不能重复提交！", ShadowToast.getTextOfLatestToast());
        // Passing the review makes both the new nickname and the avatar public.
        review(me, "pass");
        assertEquals("amy2", seen(me).get("nickname").getAsString());
        assertEquals(after.get("icon"), seen(me).get("icon"));

        // A refused change: the public and owner nicknames both stay at the last approved name,
        // and authstate returns to 0.
        rename(TestApp.open(UserInfoFra.class, null), "amy3");
        review(me, "refuse");
        assertEquals("amy2", seen(me).get("nickname").getAsString());
        assertEquals("amy2", profile(me).get("nickname").getAsString());
        assertEquals("0", profile(me).get("authstate").getAsString());
    }

    @Test
    public void closingRightAfterSendingTheProfileIsSafe() throws Exception {
        // Built through an ActivityController rather than TestApp.start so the test can drive the
        // lifecycle itself, right after the submit tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, UserInfoFra.class.getName()).putExtra(NaviActivity.EXTRA_ARGS, new android.os.Bundle());
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        TestApp.settle();
        typeName(controller.get(), "amy2");
        controller.get().right.performClick();
        // The screen is destroyed before TestApp.settle runs, so whatever the submit left pending
        // finishes after the screen is gone. The assertion checks that the new name was still
        // stored.
        controller.pause().stop().destroy();
        TestApp.settle();
        assertEquals("amy2", profile(me).get("nickname").getAsString());
    }

    @Test
    public void recordsAVoiceIntroAndDeletesIt() throws Exception {
        // Opens the profile screen directly with no arguments. The voice row starts the recording
        // screen in a new NaviActivity.
        NaviActivity info = TestApp.open(UserInfoFra.class, null);
        info.findViewById(R.id.llVoice).performClick();
        NaviActivity recording = TestApp.start(shadowOf(info).getNextStartedActivity());
        assertTrue(TestApp.screen(recording) instanceof RecordingFra);
        recording.findViewById(R.id.ivStart).performClick();
        // Advances the main looper by 10500 ms of fake time. The stored voicelength is expected in
        // whole seconds, 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        // Save ends the recording; done sends it and closes the recording screen.
        recording.findViewById(R.id.tvSave).performClick();
        TestApp.settle();
        recording.findViewById(R.id.tvDone).performClick();
        TestApp.settle();
        assertTrue(recording.isFinishing());
        JsonObject voiced = profile(me);
        assertEquals("10", voiced.get("voicelength").getAsString());
        assertTrue(voiced.get("voice").getAsString().endsWith(".wav"));
        // The profile screen's voice row shows the length with an S suffix: 10 becomes 10S.
        assertEquals("10S", Screens.text(info.getWindow().getDecorView(), R.id.tvLy));

        // With a voice saved, reopening the recorder labels the save button for playback. Delete
        // clears the stored voice and resets the row's text.
        info.findViewById(R.id.llVoice).performClick();
        recording = TestApp.start(shadowOf(info).getNextStartedActivity());
        assertEquals("播放", Screens.text(recording.getWindow().getDecorView(), R.id.tvSave));
        recording.findViewById(R.id.tvDelete).performClick();
        TestApp.settle();
        assertNull(profile(me).get("voice"));
        assertEquals("去录音", Screens.text(info.getWindow().getDecorView(), R.id.tvLy));
    }
}
