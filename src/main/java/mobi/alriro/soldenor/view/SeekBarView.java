/*
 * setProgress keeps progress between getmin() and max. The same linear mapping, toX for drawing
 * and its inverse in onTouchEvent, turns values into x positions between left() and right().
 * Switching centre mode changes getmin(), which re-clamps progress and moves the mapping's origin.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mobi.alriro.soldenor.application.SoldeNorApplication;

/**
 * A horizontal slider. Values run from 0 to getmax(), or in centre mode from -getmax() to
 * getmax() with 0 in the middle. Dragging reports onProgress on each change and onFinished on
 * release; setProgress only moves the thumb.
 */
public class SeekBarView extends View {

    public interface OnSeekBarChangeListener {
        void onProgress(int progress);

        void onFinished(int progress);
    }

    private int max = 100;
    private int progress;
    private boolean centerMode;
    private OnSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius = 8 * SoldeNorApplication.dpsize;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setOnSeekBarProgressListener(OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public int getmax() {
        return max;
    }

    private int getmin() {
        return centerMode ? -max : 0;
    }

    public void setCenterModeEnable(boolean enable) {
        centerMode = enable;
        // Progress is re-clamped because the range shrinks when centre mode is turned off, so -30
        // becomes 0.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // With max 100 in centre mode, 150 becomes 100 and -150 becomes -100.
        this.progress = Math.max(getmin(), Math.min(max, progress));
        invalidate();
    }

    /**
     * The track is inset by the thumb radius at both ends, so the thumb circle at either limit
     * stays inside the padding.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(int value) {
        // Value 0 in centre mode with max 100 gives (0 + 100) / 200, the track's midpoint.
        return left() + (right() - left()) * (value - getmin()) / (max - getmin());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The width is at least 1, so a zero-width track before layout does not divide by
            // zero.
            float width = Math.max(1, right() - left());
            float f = Math.max(0, Math.min(1, (event.getX() - left()) / width));
            // In centre mode with max 100, a finger three quarters along gives -100 + round(0.75 ×
            // 200) = 50.
            int value = getmin() + Math.round(f * (max - getmin()));
            // onProgress fires only when the value changes, not on every move.
            if (value != progress) {
                setProgress(value);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        }
        // onFinished comes on release or cancel even if the value did not change, and a cancel
        // does not move the thumb.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onFinished(progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // In centre mode the white fill runs from 0 in the middle to the thumb, on either side;
        // otherwise it runs from the left end.
        float start = toX(centerMode ? 0 : getmin());
        float end = toX(progress);
        paint.setStrokeWidth(2 * SoldeNorApplication.dpsize);
        paint.setColor(Color.argb(77, 255, 255, 255));
        canvas.drawLine(left(), cy, right(), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(start, cy, end, cy, paint);
        if (centerMode) {
            canvas.drawLine(start, cy - thumbRadius / 2, start, cy + thumbRadius / 2, paint);
        }
        paint.setColor(Color.rgb(255, 193, 7));
        canvas.drawCircle(end, cy, thumbRadius, paint);
    }
}
