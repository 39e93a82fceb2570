/*
 * Static view helpers shared by the user tests. They read a TextView's text by id, collect one
 * text per RecyclerView row, search depth-first for a view by its exact text, and answer a picture
 * picker with a freshly written file. pick relies on the activity having just started the picker
 * for a result.
 */
package com.dorrivik.heyou.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.TestApp;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the user tests: texts of list rows, views by text, picture picks. */
final class Screens {

    /**
     * Private so this holder of static helpers has no instances.
     */
    private Screens() {
    }

    /**
     * Throws a ClassCastException if the view with this id is not a TextView, and a
     * NullPointerException if root has no such view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in each row of list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Loops over the adapter's item count and gets each row through TestApp.row, so the result
        // has one entry per adapter item.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(TestApp.row(list, list.getId(), i), id));
        }
        return texts;
    }

    /** The first view under root showing exactly text. */
    static View find(View root, String text) {
        // Pre-order search: the root is checked before its children, and children are checked in
        // index order, so the first match in that order wins. Returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the picture picker that activity opened with one small picture. */
    static void pick(Activity activity) throws Exception {
        // Takes the intent the activity last started for a result, so it must be called right
        // after the tap that opens the picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A two-byte temp file in the app's cache dir. Its path serves as the original, cropped
        // and compressed path, so whichever one the screen reads points at the same real file.
        File file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        LocalMedia picture = new LocalMedia(file.getPath(), "image/jpeg");
        picture.setCutPath(file.getPath());
        picture.setCompressPath(file.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picture);
        // Delivered as RESULT_OK with a one-item LocalMedia list under the picker's result extra,
        // then settled so the screen can handle it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT, result));
        TestApp.settle();
    }
}
