// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a small working replacement, not the
// library's code. A track from rsb_min to rsb_max (0 to 100 by default) with a left and a right
// thumb (only the right one with rsb_mode="single"); dragging a thumb or setProgress changes the
// values, which the listener is told.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrivik.heyou.R;

public class RangeSeekBar extends View {

    private final float min;
    private final float max;
    private final boolean range;
    private final int progressColor;
    private final int defaultColor;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float right;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        // A max at or below min is quietly raised to min + 1 in this stub. The library rejects
        // such a range with IllegalArgumentException.
        max = Math.max(min + 1, a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100));
        range = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 2) == 2;
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFF4BD962);
        defaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFFD7D7D7);
        a.recycle();
        radius = 12 * getResources().getDisplayMetrics().density;
        left = min;
        right = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumbs to the values (kept within the bar, left not past right). */
    public void setProgress(float leftValue, float rightValue) {
        left = range ? clamp(Math.min(leftValue, rightValue)) : min;
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    private float xOf(float value) {
        return trackStart() + (value - min) / (max - min) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(defaultColor);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        paint.setColor(Color.WHITE);
        if (range) {
            canvas.drawCircle(xOf(left), y, radius, paint);
        }
        canvas.drawCircle(xOf(right), y, radius, paint);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        if (range) {
            canvas.drawCircle(xOf(left), y, radius, paint);
        }
        canvas.drawCircle(xOf(right), y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = clamp(min + (event.getX() - trackStart()) / trackWidth() * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = range && (Math.abs(value - left) < Math.abs(value - right) || (left == right && value < left));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                // fall through: the thumb moves to where the bar was touched
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    left = Math.min(value, right);
                } else {
                    right = Math.max(value, left);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, left, right, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return true;
        }
    }
}
