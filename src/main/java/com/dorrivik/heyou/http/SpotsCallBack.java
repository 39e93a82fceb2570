/*
 * Shows a non-cancelable progress dialog before a request and removes it when the answer arrives
 * or the request fails. OkHttpHelper calls these hooks on the main thread, and calls
 * onBeforeRequest first. No dialog is made when the context leads to no activity or that activity
 * is finishing.
 */
package com.dorrivik.heyou.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows a modal loading dialog while its request runs (when its context belongs
 * to an activity); subclasses only implement onSuccess and onError.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private final Context spotsContext;
    /**
     * Holds the dialog shown by onBeforeRequest; it is null before the first request and after
     * each dismissal.
     */
    private ProgressDialog spotsDialog;

    public SpotsCallBack(Context context) {
        spotsContext = context;
    }

    @Override
    public void onBeforeRequest(Request request) {
        Activity activity = activityOf(spotsContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        spotsDialog = new ProgressDialog(activity);
        spotsDialog.setMessage("加载中...");
        spotsDialog.setCancelable(false);
        spotsDialog.show();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismissSpots();
    }

    @Override
    public void onResponse(Response response) {
        dismissSpots();
    }

    private void dismissSpots() {
        if (spotsDialog != null && spotsDialog.isShowing()) {
            try {
                spotsDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is gone already
            }
        }
        // Cleared even when dismissal threw, so the callback stops holding a dialog tied to the
        // activity.
        spotsDialog = null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrappers until it meets an Activity; a context that is not an Activity at
        // any level, such as the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
