/*
 * Robolectric checks of phone sign-in on LoginFra. The login helper types a phone into etPhone and
 * taps tvLogin. An unknown phone is sent to PerfectInformationFra to fill in its profile, while a
 * user created through TestApp.user goes straight to MainActivity. Both tests read where the app
 * went from the screens' started intents and check the uid saved through SharePrefUtil.
 */
package com.dorrivik.heyou.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.square.Ui;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.ui.fragment.login.PerfectInformationFra;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        Ui.grant();
    }

    /**
     * Returns the login screen itself, since callers read what it started.
     */
    private static NaviActivity login(String phone) {
        NaviActivity login = TestApp.open(LoginFra.class, null);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tvLogin).performClick();
        TestApp.settle();
        return login;
    }

    private static String started(NaviActivity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next screen
        // started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Job 1: a new phone completes its profile (avatar, nickname, birthday, sex) and reaches the home screen. */
    @Test
    public void newUserCompletesProfile() throws Exception {
        // Ui.next opens the screen that login started; its args carry the new user's "uid".
        NaviActivity info = Ui.next(login("13900000001"));
        assertTrue(info.getSupportFragmentManager().getFragments().get(0) instanceof PerfectInformationFra);
        String uid = info.getIntent().getBundleExtra(NaviActivity.EXTRA_ARGS).getString("uid");
        info.findViewById(R.id.tvConfirm).performClick();
        // Confirming an empty form stops at the missing avatar first.
        assertEquals("请添加头像", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.llAddHead).performClick();
        // Ui.pick hands back one image/jpeg item for the avatar pick opened by llAddHead, after
        // which ivHead shows.
        Ui.pick(info, 1, "image/jpeg");
        assertEquals(View.VISIBLE, info.findViewById(R.id.ivHead).getVisibility());
        ((EditText) info.findViewById(R.id.etName)).setText("tester");
        info.findViewById(R.id.tvBirthday).performClick();
        // The birthday dialog is accepted with whatever date it offers.
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        info.findViewById(R.id.rbNan).performClick();
        // The uid is not saved while the profile is being completed; it appears only after the
        // final confirm.
        assertEquals("", SharePrefUtil.getString(info, "uid", ""));
        info.findViewById(R.id.tvConfirm).performClick();
        TestApp.settle();

        assertEquals(MainActivity.class.getName(), started(info));
        assertEquals(uid, SharePrefUtil.getString(info, "uid", ""));
        // The profile reached the backend: the nickname from etName, "男" from rbNan, and some icon
        // and birthday.
        JsonObject me = TestApp.post("userinfo", "uid", uid).getAsJsonObject("dataobject");
        assertEquals("tester", me.get("nickname").getAsString());
        assertEquals("男", me.get("sex").getAsString());
        assertTrue(me.has("icon") && me.has("birthday"));
    }

    /** A phone whose profile is complete signs straight in. */
    @Test
    public void knownUserGoesHome() throws Exception {
        // A user created this way already counts as complete, so login skips the profile screen.
        String uid = TestApp.user("13900000002", "known");
        assertEquals(MainActivity.class.getName(), started(login("13900000002")));
        assertEquals(uid, SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", ""));
    }
}
