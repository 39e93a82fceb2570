package com.dorrivik.heyou.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A short countdown on the main thread: after SECONDS it tells the listener that time is up.
 * The chat screen uses it to keep a gift banner on screen before fading it out. The handler is
 * shared, so a countdown that starts cancels one still running: a second gift's banner keeps its
 * full time.
 */
public class TimerDownUtil {

    /** How long the countdown runs, in seconds. */
    private static final int SECONDS = 3;

    private final CountDownListener listener;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private int left;

    public interface CountDownListener {
        /**
         * Called once a second: false while time is left, true when the countdown has ended.
         */
        void sendMessage(boolean isInDanger);
    }

    public TimerDownUtil(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the countdown.
     */
    public void timers() {
        handler.removeCallbacksAndMessages(null);
        left = SECONDS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                left--;
                listener.sendMessage(left <= 0);
                if (left > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
}
