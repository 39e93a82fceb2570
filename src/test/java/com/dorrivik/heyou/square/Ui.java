package com.dorrivik.heyou.square;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.square.SquareListFra;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the square and login tests: list rows, clicks by text, screens opened, picker results. */
public final class Ui {

    private Ui() {
    }

    /** Grants what the pickers and the camera ask for. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
    }

    /** Lays the list out tall enough for all its rows and returns them. */
    public static List<View> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            rows.add(((RecyclerView) list).getChildAt(i));
        }
        return rows;
    }

    /** The text of the TextView id in each row. */
    public static String texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts.toString();
    }

    /** The square page of the home screen: type "0" 推荐, "1" 关注. */
    public static View feed(FragmentActivity home, String type) {
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("gc").getChildFragmentManager().getFragments()) {
            if (f instanceof SquareListFra && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Clicks the first view under root showing exactly text, then waits for the answers. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        view.performClick();
        TestApp.settle();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog fragment (bottom sheet) shown last. */
    public static View sheet(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    /** Opens the screen that from started last (as startFragment does), after its first answers. */
    public static NaviActivity next(Activity from) {
        NaviActivity next = Robolectric.buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestApp.settle();
        return next;
    }

    /** Drags the refresh layout up, as a person loading the next page does. */
    public static void pullUp(View refreshLayout) {
        drag(refreshLayout, 1000, 100);
    }

    /** Drags the refresh layout down, as a person refreshing does. */
    public static void pullDown(View refreshLayout) {
        drag(refreshLayout, 100, 1000);
    }

    private static void drag(View refreshLayout, float fromY, float toY) {
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
        TestApp.settle();
    }

    /** Answers the picker the activity opened with count files of type mime (path, cut and compressed path alike). */
    public static void pick(Activity activity, int count, String mime) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + (mime.startsWith("video") ? ".mp4" : ".jpg"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            LocalMedia m = new LocalMedia(file.getPath(), mime);
            m.setCutPath(file.getPath());
            m.setCompressPath(file.getPath());
            media.add(m);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, media));
        TestApp.settle();
    }
}
