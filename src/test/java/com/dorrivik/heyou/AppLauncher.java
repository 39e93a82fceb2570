/*
 * Robolectric run with native graphics that starts the app the way a device launcher would. It
 * starts TestBackend, resolves the manifest's launcher activity, builds it, and follows at most
 * one activity that it starts. It prints the visible view tree of the screen it reaches and
 * renders that screen into a PNG. print walks the tree depth first and indents each level.
 */
package com.dorrivik.heyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: starts the backend stand-in on 127.0.0.1, points the app at it,
 * launches the manifest's launcher activity through the real Application, prints the visible
 * view tree of the screen it reaches and writes a PNG of it under target/. Not a test: RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // TestBackend.start also sets the heyou.server property to this port, so the app's
        // requests reach it.
        int port = TestBackend.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port);

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Null when no activity in the manifest has the launcher intent filter.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // A class that is not an Activity makes asSubclass throw ClassCastException, which
            // fails the run.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The launcher activity " + name + " is not built yet");
        }
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Lets posted work and network answers finish before checking whether the launcher moved
        // on to another screen.
        TestApp.settle();
        Activity shown = activity;
        // Only the first activity started is followed; if that one starts another, the second is
        // not opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println(name + " started " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            TestApp.settle();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        print(root, "");

        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, as on a screen that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The heyou.out system property chooses the folder; without it the file goes to
        // target/screen.png.
        File out = new File(System.getProperty("heyou.out", "target"), "screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
        TestBackend.stop();
    }

    /**
     * Skips a view that is not VISIBLE, and with it all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resources, such as generated ones, make getResourceEntryName
                // throw, so the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // A TextView whose text is empty prints only its class and id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
