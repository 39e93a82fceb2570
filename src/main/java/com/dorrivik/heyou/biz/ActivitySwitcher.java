/*
 * Static helpers for screen navigation: every plain start goes through launch, and every fragment
 * screen is a NaviActivity intent built by fragmentIntent, started either normally or for a
 * result.
 */
package com.dorrivik.heyou.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.heyou.ui.activity.NaviActivity;

/**
 * Opens screens: activities directly, fragments inside NaviActivity (class name and arguments
 * in the intent extras).
 */
public final class ActivitySwitcher {

    /**
     * The class has only static members, so no instances are made.
     */
    private ActivitySwitcher() {
    }

    public static void start(Context context, Class<? extends Activity> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        launch(context, intent);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls) {
        // A fresh Bundle is passed so the fragment always gets arguments, even when the caller has
        // none.
        startFragment(context, cls, new Bundle());
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        launch(context, fragmentIntent(context, cls, bundle));
    }

    public static void startFrgForResult(Activity activity, Class<? extends Fragment> cls, int requestCode) {
        startFrgForResult(activity, cls, new Bundle(), requestCode);
    }

    public static void startFrgForResult(Activity activity, Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult under requestCode, as with any
        // activity started for a result.
        activity.startActivityForResult(fragmentIntent(activity, cls, bundle), requestCode);
    }

    private static Intent fragmentIntent(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        // Only the fragment's class name travels in the intent, as a string, and the args extra is
        // never null.
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, cls.getName());
        intent.putExtra(NaviActivity.EXTRA_ARGS, bundle != null ? bundle : new Bundle());
        return intent;
    }

    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android requires NEW_TASK to start an activity from a non-activity context such as
            // an Application or Service; without it, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
