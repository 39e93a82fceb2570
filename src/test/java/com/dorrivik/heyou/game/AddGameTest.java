/*
 * Robolectric tests that fill the add-game forms of WzryAddFra and CyhxAddFra, then submit them
 * with the toolbar's right button and read the saved entry back from getmyGamesList. Each picker
 * screen is opened from the intent the form started for a result, driven by taps, and its result
 * code and intent are returned with receiveResult. The screenshot helper must run before a submit
 * counts, because a submit without it only shows a toast.
 */
package com.dorrivik.heyou.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.game.CyhxAddFra;
import com.dorrivik.heyou.ui.fragment.game.SelectHeroFra;
import com.dorrivik.heyou.ui.fragment.game.SelectQuFra;
import com.dorrivik.heyou.ui.fragment.game.SelectQxFra;
import com.dorrivik.heyou.ui.fragment.game.WzryAddFra;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: adding a game account through a form, which then waits for review. */
@RunWith(RobolectricTestRunner.class)
public class AddGameTest {

    private String me;

    @Before
    public void setUp() throws Exception {
        // Every test starts from a reset backend, with `me` freshly created and signed in.
        TestApp.reset();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
    }

    @Test
    public void wzryFormGoesToReviewWithHeroesPositionsAndScreenshot() throws Exception {
        NaviActivity a = TestApp.open(WzryAddFra.class, null);
        // Row 1 of rvFq and row 2 of rvDw give the largearea and level values asserted at the end.
        Games.tapRow(a.findViewById(R.id.rvFq), 1, R.id.tvName);
        ((EditText) a.findViewById(R.id.etName)).setText("kinghand");
        Games.tapRow(a.findViewById(R.id.rvDw), 2, R.id.tvName);
        a.findViewById(R.id.tvHero1).performClick();
        // The captured intent is needed later, so that receiveResult can hand the picker's result
        // back to this request.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        NaviActivity heroes = Games.follow(pick.intent);
        assertEquals(SelectHeroFra.class, TestApp.screen(heroes).getClass());
        // Rows 0, 1 and 2 are chosen, row 3 brings the limit toast, and the second tap on row 1
        // removes it. That leaves rows 0 and 2, which come back as hname1 and hname2.
        for (int row : new int[]{0, 1, 2, 3, 1}) {
            Games.tapRow(heroes.findViewById(R.id.xRecyclerView), row, R.id.llItem);
        }
        assertEquals("英雄选择已达上限", ShadowToast.getTextOfLatestToast());
        // The right button ends the hero picker with a result, which is then passed back to the
        // form by hand.
        heroes.right.performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(heroes).getResultCode(), shadowOf(heroes).getResultIntent());
        // Position rows 1 and 3 come back as positions1 and positions2.
        Games.tapRow(a.findViewById(R.id.rvPosition), 1, R.id.tvName);
        Games.tapRow(a.findViewById(R.id.rvPosition), 3, R.id.tvName);

        // The first submit has no screenshot, so it is rejected with a toast and nothing is saved.
        a.right.performClick();
        TestApp.settle();
        assertEquals("请添加认证图片", ShadowToast.getTextOfLatestToast());
        screenshot(a);
        a.right.performClick();
        TestApp.settle();
        TestApp.confirm();
        // Once the confirm step has run, the form activity is finishing.
        assertTrue(a.isFinishing());

        JsonObject game = TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").get(0).getAsJsonObject();
        JsonArray catalogue = TestApp.post("getwangzherongyaohero").getAsJsonArray("dataList");
        // State "0" is the saved, not-yet-reviewed state this form leaves, while a PUBG account
        // bound by nickname gets "1".
        assertEquals("0", game.get("state").getAsString());
        assertEquals("1", game.get("type").getAsString());
        assertEquals("kinghand", game.get("name").getAsString());
        assertEquals("安卓微信", game.get("largearea").getAsString());
        assertEquals("黄金", game.get("level").getAsString());
        // The expected names are read from the hero catalogue itself, so these checks do not
        // depend on its content.
        assertEquals(catalogue.get(0).getAsJsonObject().get("name"), game.get("hname1"));
        assertEquals(catalogue.get(2).getAsJsonObject().get("name"), game.get("hname2"));
        assertEquals("中路", game.get("positions1").getAsString());
        assertEquals("打野", game.get("positions2").getAsString());
        assertTrue(game.get("image").getAsString().contains("/upload/"));
    }

    @Test
    public void cyhxFormTakesAreaAndFirearmFromTheServersPickers() throws Exception {
        NaviActivity a = TestApp.open(CyhxAddFra.class, null);
        a.findViewById(R.id.tvQu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        NaviActivity areas = Games.follow(pick.intent);
        assertEquals(SelectQuFra.class, TestApp.screen(areas).getClass());
        // The second area in the list must match entry 1 of getgamesarea with type "2".
        shadowOf((ListView) areas.findViewById(R.id.lvArea)).performItemClick(1);
        shadowOf(a).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        a.findViewById(R.id.tvQx).performClick();
        pick = shadowOf(a).getNextStartedActivityForResult();
        NaviActivity guns = Games.follow(pick.intent);
        assertEquals(SelectQxFra.class, TestApp.screen(guns).getClass());
        Games.tapRow(guns.findViewById(R.id.rvRight), 1, 0);
        shadowOf(a).receiveResult(pick.intent, shadowOf(guns).getResultCode(), shadowOf(guns).getResultIntent());
        ((EditText) a.findViewById(R.id.etName)).setText("sniper");
        Games.tapRow(a.findViewById(R.id.rvDw), 0, R.id.tvName);
        Games.tapRow(a.findViewById(R.id.rvPosition), 2, R.id.tvName);
        screenshot(a);
        a.right.performClick();
        TestApp.settle();

        JsonObject game = TestApp.post("getmyGamesList", "uid", me).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("12", game.get("type").getAsString());
        assertEquals(TestApp.post("getgamesarea", "type", "2").getAsJsonArray("dataList").get(1).getAsJsonObject().get("name"),
                game.get("arname"));
        // The expected firearm is entry 1 of the first group's firearmsList, which matches the row
        // 1 tapped in rvRight.
        assertEquals(TestApp.post("getchuanyuehuoxianfirearms").getAsJsonArray("dataList").get(0).getAsJsonObject()
                .getAsJsonArray("firearmsList").get(1).getAsJsonObject().get("name"), game.get("fname1"));
        assertEquals("爆破", game.get("pattern1").getAsString());
    }

    /** Taps the screenshot box with the permissions held and hands back a picked image, as the picker would. */
    private static void screenshot(NaviActivity a) throws Exception {
        // Permissions are granted before the tap, so the box opens the picker instead of asking
        // for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.flAddRzImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // A small file in the cache dir, so the picked media points at a file that exists.
        File shot = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia(shot.getPath(), "image/png");
        // Both the path and the cut path point at the same file.
        media.setCutPath(shot.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // RESULT_OK with the list under EXTRA_RESULT is what the form receives when the picker
        // returns one image.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, picked));
        TestApp.settle();
    }
}
