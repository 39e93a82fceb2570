package com.dorrivik.heyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live sound bars while recording: the recorder's FFT bytes are folded into BARS bars whose
 * heights follow the loudness of their band.
 */
public class AudioView extends View {

    private static final int BARS = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Bar heights, 0..1. */
    private final float[] levels = new float[BARS];

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FFE6C166"));
    }

    /**
     * Takes one frame of FFT magnitudes (bytes read as 0..255) and redraws.
     */
    public void setWaveData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        int per = Math.max(1, data.length / BARS);
        for (int i = 0; i < BARS; i++) {
            int sum = 0;
            int n = 0;
            for (int k = i * per; k < Math.min(data.length, (i + 1) * per); k++) {
                sum += data[k] & 0xff;
                n++;
            }
            levels[i] = n == 0 ? 0 : sum / (255f * n);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float mid = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Every bar keeps a sliver of height so silence still shows a line.
            float half = Math.max(1f, levels[i] * mid);
            float left = i * slot + slot * 0.2f;
            canvas.drawRect(left, mid - half, left + slot * 0.6f, mid + half, paint);
        }
    }
}
