package com.dorrivik.heyou.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorrivik.heyou.view.CycleProgress;

/**
 * Recording clock: counts whole seconds up in a TextView and on a CycleProgress ring, and calls
 * OnEndListener when the longest allowed recording (MAX_SECONDS) is reached.
 */
public class Timeutils {

    /** Longest voice recording, in seconds. */
    private static final int MAX_SECONDS = 60;

    private final CycleProgress cycleProgress;
    private final TextView tvCount;
    private final OnEndListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private boolean running;

    public interface OnEndListener {
        void onEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            show();
            if (seconds >= MAX_SECONDS) {
                running = false;
                listener.onEnd();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Timeutils(CycleProgress cycleProgress, TextView tvCount, OnEndListener listener) {
        this.cycleProgress = cycleProgress;
        this.tvCount = tvCount;
        this.listener = listener;
        cycleProgress.setMax(MAX_SECONDS);
    }

    /**
     * Starts counting from 0.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        seconds = 0;
        show();
        running = true;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Pauses a running clock, or resumes a paused one where it stopped.
     */
    public void puseTimer() {
        handler.removeCallbacks(tick);
        running = !running;
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Stops the clock and empties the ring. The text keeps the last count, the recording's length.
     */
    public void stopTimer() {
        handler.removeCallbacks(tick);
        running = false;
        cycleProgress.setProgress(0);
    }

    private void show() {
        tvCount.setText(String.valueOf(seconds));
        cycleProgress.setProgress(seconds);
    }
}
