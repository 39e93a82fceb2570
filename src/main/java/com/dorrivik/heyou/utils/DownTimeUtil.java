package com.dorrivik.heyou.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Playback countdown: shows the seconds left of a recording of a known length in a TextView and
 * calls OnEndListener when it reaches 0.
 */
public class DownTimeUtil {

    private final int total;
    private final TextView tvCount;
    private final OnEndListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Seconds still to count; 0 when no countdown is under way. */
    private int left;

    public interface OnEndListener {
        void onEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            tvCount.setText(String.valueOf(left));
            if (left <= 0) {
                left = 0;
                listener.onEnd();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public DownTimeUtil(int total, TextView tvCount, OnEndListener listener) {
        this.total = total;
        this.tvCount = tvCount;
        this.listener = listener;
    }

    /**
     * Resumes a paused countdown, or starts a new one from the full length.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        if (left <= 0) {
            left = total;
        }
        tvCount.setText(String.valueOf(left));
        handler.postDelayed(tick, 1000);
    }

    /**
     * Pauses the countdown; startTimer goes on from the same second.
     */
    public void puseTimer() {
        handler.removeCallbacks(tick);
    }
}
