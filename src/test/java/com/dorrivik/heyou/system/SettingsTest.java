/*
 * Robolectric tests of the settings screens. Each test opens one fragment inside a NaviActivity
 * through TestApp.open and clicks views by id with click, which settles so the server's answers
 * arrive. It then checks the toast, the next started screen, shared preferences, or the state the
 * server stored, as read back through settings(). setUp signs a user in and stores the phone in
 * preferences, which the logout and bind-phone tests then read.
 */
package com.dorrivik.heyou.system;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivik.heyou.AppConsts;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.http.Url;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.WebFra;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.ui.fragment.system.BindPhoneFra;
import com.dorrivik.heyou.ui.fragment.system.FeedbackFra;
import com.dorrivik.heyou.ui.fragment.system.GnjsFra;
import com.dorrivik.heyou.ui.fragment.system.LxkfFra;
import com.dorrivik.heyou.ui.fragment.system.NotificationSetFra;
import com.dorrivik.heyou.ui.fragment.system.SettingFra;
import com.dorrivik.heyou.ui.fragment.system.VersionInfoFra;
import com.dorrivik.heyou.ui.fragment.system.XytkFra;
import com.dorrivik.heyou.ui.fragment.system.YxSetFra;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42 (notification and privacy switches) and 43 (help, about, agreements, cache, share, rate, logout). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String me;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
        // Logout must be seen clearing this value, and the bind-phone screen shows it as the
        // current number.
        SharePrefUtil.saveString(app, "phone", "13800000001");
    }

    /**
     * Fetches the server's notice and privacy state; switch values come back as the strings "0"
     * and "1".
     */
    private JsonObject settings() throws Exception {
        return TestApp.post("usernoticestate", "uid", me).getAsJsonObject("dataobject");
    }

    /**
     * Settles after the click so toasts, started screens and server writes have happened before
     * the asserts.
     */
    private static void click(NaviActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.settle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each click that starts a screen
     * must be matched by one next call, in order.
     */
    private static Intent next(NaviActivity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        return next;
    }

    @Test
    public void notificationSwitchStaysOffAfterReopeningAndTurnsBackOn() throws Exception {
        NaviActivity screen = TestApp.open(NotificationSetFra.class, null);
        Switch privateMessages = screen.findViewById(R.id.switchSl);
        // The private-message switch starts on by default.
        assertTrue(privateMessages.isChecked());
        click(screen, R.id.switchSl);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", settings().get("privatestate").getAsString());
        // Turning one switch off leaves the others as they were: matchsstate stays "1".
        assertEquals("1", settings().get("matchsstate").getAsString());

        // Reopening shows the state read back from the server, not what was left on the old
        // screen.
        screen = TestApp.open(NotificationSetFra.class, null);
        assertFalse(((Switch) screen.findViewById(R.id.switchSl)).isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.switchBs)).isChecked());
        click(screen, R.id.switchSl);
        assertEquals("1", settings().get("privatestate").getAsString());
    }

    @Test
    public void privacyChoiceSurvivesReopeningAndLaterSwitches() throws Exception {
        NaviActivity screen = TestApp.open(YxSetFra.class, null);
        click(screen, R.id.tvHomepageType);
        // The bottom menu is found by the tag it was shown under.
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment");
        ((ViewGroup) menu.getView()).getChildAt(2).performClick();
        TestApp.settle();
        assertEquals("2", settings().get("homepagetype").getAsString());

        screen = TestApp.open(YxSetFra.class, null);
        assertEquals("我关注的", ((TextView) screen.findViewById(R.id.tvHomepageType)).getText().toString());
        // Changing the matching switch writes matchingstate but keeps the earlier homepagetype and
        // privatetype.
        click(screen, R.id.switchMatchingState);
        assertEquals("0", settings().get("matchingstate").getAsString());
        assertEquals("2", settings().get("homepagetype").getAsString());
        assertEquals("0", settings().get("privatetype").getAsString());
    }

    @Test
    public void settingRowsOpenTheirScreensAndActHere() throws Exception {
        NaviActivity setting = TestApp.open(SettingFra.class, null);
        // rows and screens pair by index, so both arrays must keep the same length and order.
        int[] rows = {R.id.tvTzsz, R.id.tvYssz, R.id.tvYjfk, R.id.tvLxkf, R.id.tvBbxx, R.id.tvYhyy, R.id.tvDlsj};
        Class<?>[] screens = {NotificationSetFra.class, YxSetFra.class, FeedbackFra.class, LxkfFra.class,
                VersionInfoFra.class, XytkFra.class, BindPhoneFra.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            next(setting, screens[i]);
        }

        click(setting, R.id.tvDf);
        // Rating opens a market URI built from the package id.
        assertEquals("market://details?id=com.dorrivik.heyou", shadowOf(setting).getNextStartedActivity().getDataString());

        File cached = new File(app.getCacheDir(), "img/a.jpg");
        // The && makes the test fail if the cache file cannot be made, so the check that follows
        // is not empty.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        // Clearing the cache must delete files in subfolders of the cache directory too.
        click(setting, R.id.tvQchc);
        assertFalse(cached.exists());

        click(setting, R.id.tvShare);
        // The share menu is found by its tag, "Menu".
        DialogFragment share = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("Menu");
        share.getView().findViewById(R.id.tvWeixin).performClick();
        TestApp.settle();
        // The share link in use must still be the default one after sharing.
        assertEquals(AppConsts.SHAREDEFAULTURL, AppConsts.SHAREURL);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsUidAndPhoneAndShowsLogin() {
        NaviActivity setting = TestApp.open(SettingFra.class, null);
        click(setting, R.id.tvTcdl);
        // The default "x" tells a missing key apart from a stored empty string; logout must leave
        // "".
        assertEquals("", SharePrefUtil.getString(app, "uid", "x"));
        assertEquals("", SharePrefUtil.getString(app, "phone", "x"));
        next(setting, LoginFra.class);
    }

    @Test
    public void customerServiceCopiesAndCallsWhatTheServerGives() {
        NaviActivity service = TestApp.open(LxkfFra.class, null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        click(service, R.id.tvWx);
        // The WeChat id and QQ number copied are the values the server returned.
        assertEquals("heyou_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(service, R.id.tvQQ);
        assertEquals("10000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // CALL_PHONE is granted before the tap, and the call intent is read from the application's
        // shadow.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(service, R.id.tvPhone);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000", call.getDataString());
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        NaviActivity about = TestApp.open(VersionInfoFra.class, null);
        try {
            // Version code 0 is not newer than the installed app, so only the up-to-date toast
            // shows.
            System.setProperty("heyou.version.code", "0");
            click(about, R.id.tvVersionCheck);
            assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());

            // Version code 99 counts as newer, so the update dialog asks 是否立即更新; the apk URL
            // points at the heyou.server property.
            System.setProperty("heyou.version.code", "99");
            System.setProperty("heyou.version.apkurl", System.getProperty("heyou.server") + "/upload/heyou.apk");
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(about, R.id.tvVersionCheck);
            assertEquals("是否立即更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Cleared in finally so a failed assert cannot leave these properties set for later
            // tests.
            System.clearProperty("heyou.version.code");
            System.clearProperty("heyou.version.apkurl");
        }
        click(about, R.id.tvGnjs);
        next(about, GnjsFra.class);
        click(about, R.id.tvXy);
        // The about screen's agreement row opens WebFra with the user agreement URL in EXTRA_ARGS.
        assertEquals(Url.YHXY, next(about, WebFra.class).getBundleExtra(NaviActivity.EXTRA_ARGS).getString("url"));
    }

    @Test
    public void agreementsOpenTheirPages() {
        NaviActivity terms = TestApp.open(XytkFra.class, null);
        int[] rows = {R.id.tvYhxy, R.id.tvYsxy, R.id.tvFwxy};
        // urls pairs with rows by index.
        String[] urls = {Url.YHXY, Url.YSBHXY, Url.FWXY};
        for (int i = 0; i < rows.length; i++) {
            click(terms, rows[i]);
            Bundle args = next(terms, WebFra.class).getBundleExtra(NaviActivity.EXTRA_ARGS);
            // Opens WebFra with the args the row sent and checks that its WebView loaded the
            // matching URL.
            NaviActivity page = TestApp.open(WebFra.class, args);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        NaviActivity feedback = TestApp.open(FeedbackFra.class, null);
        click(feedback, R.id.tvSubmit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty submit only warns, and the screen stays open.
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("more maps please");
        click(feedback, R.id.tvSubmit);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void loginPhoneMovesToAFreeNumberOnly() throws Exception {
        // Another account already holds 13800000002, so binding it must fail.
        TestApp.user("13800000002", "other");
        NaviActivity bind = TestApp.open(BindPhoneFra.class, null);
        assertEquals("当前手机号：13800000001", ((TextView) bind.findViewById(R.id.tvPhone)).getText().toString());
        EditText phone = bind.findViewById(R.id.etPhone);
        phone.setText("13800000002");
        click(bind, R.id.tvConfirm);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // A rejected bind leaves the stored phone unchanged.
        assertEquals("13800000001", SharePrefUtil.getString(app, "phone", ""));

        phone.setText("13900000009");
        click(bind, R.id.tvConfirm);
        assertTrue(bind.isFinishing());
        assertEquals("13900000009", SharePrefUtil.getString(app, "phone", ""));
        // Logging in with the new number returns the same user id, so the account moved rather
        // than a new one being made.
        assertEquals(me, TestApp.post("login", "phone", "13900000009").getAsJsonObject("dataobject").get("userid").getAsString());
    }
}
