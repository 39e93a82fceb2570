package com.dorrivik.heyou.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrivik.heyou.HcbApp;

/**
 * Short toasts shown through the application context, so any class can report without a Context.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /**
     * Shows msg briefly. Called off the main thread, the toast is posted to it.
     */
    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HcbApp.self, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HcbApp.self, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
