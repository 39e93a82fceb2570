/*
 * Robolectric tests for the new-post screen, which collects text, mentions, a place, pictures or a
 * video and sends them as one post. setUp resets the test app, calls Ui.grant, signs in, stores a
 * city and opens the screen. Each test then fills in parts of the post through the screen's own
 * controls. It sends with the title-bar button and reads the result back from the user's post list
 * on the server, which must hold exactly one post.
 */
package com.dorrivik.heyou.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.CameraActivity;
import com.dorrivik.heyou.ui.activity.MainActivity;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.PushDtFra;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushDtTest {

    /**
     * push is the new-post screen opened in setUp; every test drives this same instance.
     */
    private String me;
    private NaviActivity push;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        Ui.grant();
        me = TestApp.user("13800000001", "me");
        TestApp.signIn(me);
        // The stored city is what the place label is built from, in the form "city·place".
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "city", "杭州");
        push = TestApp.open(PushDtFra.class, null);
    }

    /** Picks item of the 拍摄 / 从相册中选择 menu. */
    private void menu(String item) {
        push.findViewById(R.id.ivSelectImage).performClick();
        // Settling before the lookup gives the sheet time to appear.
        TestApp.settle();
        Ui.click(Ui.sheet(push), item);
    }

    /** Sends the post (title-bar 发布) and returns the one post on the server. */
    private JsonObject send() throws Exception {
        // right is the title-bar view of NaviActivity that sends the post.
        push.right.performClick();
        TestApp.settle();
        JsonArray posts = TestApp.post("mydynamiclist", "uid", me).getAsJsonArray("dataList");
        // Exactly one post is expected, so a send that made none or two fails here.
        assertEquals(1, posts.size());
        return posts.get(0).getAsJsonObject();
    }

    /** Job 3: text with an @friend, two gallery pictures and a picked place make one post, shown in the square. */
    @Test
    public void postsTextPicturesMentionAndPlace() throws Exception {
        String bob = TestApp.user("13800000002", "bob");
        // The users follow each other before the picker opens; the search below expects the other
        // user under the single friends group.
        TestApp.post("addordeletefollow", "uid", me, "taid", bob);
        TestApp.post("addordeletefollow", "uid", bob, "taid", me);
        EditText content = push.findViewById(R.id.et_content);
        content.setText("hi ");
        push.findViewById(R.id.ivAt).performClick();
        NaviActivity at = Ui.next(push);
        // A search shows the one 我的好友 group, collapsed; a tap opens it.
        EditText search = at.findViewById(R.id.etContent);
        search.setText("bo");
        // The search is started through the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        assertEquals(1, Ui.rows(at.findViewById(R.id.recyclerView)).size());
        Ui.rows(at.findViewById(R.id.recyclerView)).get(0).performClick();
        // Once the group is expanded, row 0 is its header and row 1 the matched user.
        Ui.rows(at.findViewById(R.id.recyclerView)).get(1).findViewById(R.id.llItem).performClick();
        at.findViewById(R.id.tvSelectShow).performClick();
        TestApp.settle();
        // Confirming the choice appends "@bob " after the text already typed.
        assertEquals("hi @bob ", content.getText().toString());
        push.findViewById(R.id.tvAddress).performClick();
        NaviActivity place = Ui.next(push);
        ((EditText) place.findViewById(R.id.etSearch)).setText("西湖");
        ((ListView) place.findViewById(R.id.lvAddress)).performItemClick(null, 0, 0);
        TestApp.settle();
        assertEquals("杭州·西湖", ((TextView) push.findViewById(R.id.tvAddress)).getText().toString());
        menu("从相册中选择");
        Ui.pick(push, 2, "image/jpeg");
        // The main screen is started before sending so that its feed can show the new post.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();

        JsonObject post = send();
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(push.isFinishing());
        // The stored text drops the trailing space left by the mention.
        assertEquals("hi @bob", post.get("content").getAsString());
        assertEquals(2, post.getAsJsonArray("images").size());
        // atuser holds the mentioned user's name rather than their id.
        assertEquals("[\"bob\"]", post.getAsJsonArray("atuser").toString());
        assertEquals("杭州·西湖", post.get("address").getAsString());
        assertEquals("[hi @bob]", Ui.texts(Ui.feed(home, "0").findViewById(R.id.xRecyclerView), R.id.tvContent));
    }

    /** A photo taken with the camera screen is uploaded and posted. */
    @Test
    public void postsCameraPhoto() throws Exception {
        menu("拍摄");
        // The camera is opened for a result. The test builds CameraActivity from that Intent and
        // hands its result back with receiveResult, since Robolectric does not pass results
        // between activities.
        Intent open = shadowOf(push).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        camera.findViewById(R.id.tvTake).performClick();
        // Taking a photo finishes the camera screen, which leaves its result code and Intent
        // behind.
        assertTrue(camera.isFinishing());
        shadowOf(push).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestApp.settle();
        assertEquals(1, send().getAsJsonArray("images").size());
    }

    /** A gallery video is posted with its first frame as the cover. */
    @Test
    public void postsGalleryVideo() throws Exception {
        menu("从相册中选择");
        String video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick0.mp4").getPath();
        // A frame is registered for the file path the pick is expected to produce, so the
        // retriever can return a cover bitmap for it.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Ui.pick(push, 1, "video/mp4");
        // The video preview area becomes visible after the pick.
        assertEquals(View.VISIBLE, push.findViewById(R.id.fl_vedio).getVisibility());
        JsonObject post = send();
        // The video path goes under "videos", while the cover travels separately under "image".
        assertTrue(post.get("videos").getAsString().endsWith(".mp4") && post.has("image"));
    }

    /** Nothing to post: the screen refuses and stays. */
    @Test
    public void emptyPostIsRefused() throws Exception {
        push.right.performClick();
        TestApp.settle();
        assertEquals("请编辑发布内容！", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything reaches the server: the post list stays empty.
        assertEquals(0, TestApp.post("mydynamiclist", "uid", me).getAsJsonArray("dataList").size());
    }
}
