/*
 * Robolectric tests of the home activity's startup and tab bar. With no signed-in uid, it starts
 * the login screen and finishes. Signed in, each tab click shows that tab's fragment under a fixed
 * tag and marks the tab selected.
 */
package com.dorrivik.heyou.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.ui.fragment.main.HomeFindFra;
import com.dorrivik.heyou.ui.fragment.main.HomeGcFra;
import com.dorrivik.heyou.ui.fragment.main.HomeMessageFra;
import com.dorrivik.heyou.ui.fragment.main.HomeMineFra;
import com.dorrivik.heyou.ui.fragment.main.HomePipeiFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears any uid left by earlier tests, so the first test really starts signed out.
        TestApp.reset();
    }

    @Test
    public void withoutUidOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        TestApp.signIn(TestApp.user("13800000001", "tester"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // tags, tabs and screens pair by index; each tab must show the fragment class found under
        // its tag.
        String[] tags = {"gc", "find", "pipei", "message", "mine"};
        int[] tabs = {R.id.tabGc, R.id.tabFind, R.id.tabPipei, R.id.tabMessage, R.id.tabMine};
        Class<?>[] screens = {HomeGcFra.class, HomeFindFra.class, HomePipeiFra.class, HomeMessageFra.class, HomeMineFra.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            TestApp.settle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertEquals(screens[i], shown.getClass());
            // isVisible also checks that the other tabs' fragments no longer hide this one.
            assertTrue(shown.isVisible());
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }
}
