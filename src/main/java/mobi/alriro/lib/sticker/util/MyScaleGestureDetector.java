/*
 * Each event passed to onTouchEvent ends any gesture in progress when a finger goes down or up.
 * Then, with two or more fingers still down, it measures the span. A change of fingers restarts
 * the gesture through onScaleBegin; a move updates the current span and calls onScale. The
 * listener reads getScaleFactor inside onScale, and returning true makes the current span the new
 * base, so factors chain from call to call.
 */
package mobi.alriro.lib.sticker.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detector in the manner of android.view.ScaleGestureDetector. The span is the distance
 * between the fingers (for more than two, twice the mean distance from their centre); a gesture
 * begins when two fingers are down, and getScaleFactor() is the span's change since the last
 * onScale that returned true.
 */
public class MyScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(MyScaleGestureDetector detector);

        boolean onScaleBegin(MyScaleGestureDetector detector);

        void onScaleEnd(MyScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(MyScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(MyScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(MyScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mInProgress;
    private float mPrevSpan;
    private float mCurrSpan;

    public MyScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean configChanged = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        if (configChanged && mInProgress) {
            mListener.onScaleEnd(this);
            mInProgress = false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }

        // The finger that is going up no longer counts.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount() - (skip >= 0 ? 1 : 0);
        // One finger, or none left after a finger goes up, gives no span, and the gesture stays
        // ended until a second finger comes down.
        if (count < 2) {
            return true;
        }
        float sumX = 0, sumY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        float focusX = sumX / count, focusY = sumY / count;
        float devX = 0, devY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            devX += Math.abs(event.getX(i) - focusX);
            devY += Math.abs(event.getY(i) - focusY);
        }
        // Two fingers at (0,0) and (30,40): the centre is (15,20), devX is 30 and devY is 40,
        // halved and doubled back to 30 and 40, so the span is 50, their distance.
        float span = (float) Math.hypot(devX / count * 2, devY / count * 2);

        // Any change of fingers resets both spans, so the first factor of a new gesture is 1; a
        // third finger going up restarts the gesture with the two that are left.
        if (configChanged) {
            mPrevSpan = mCurrSpan = span;
            mInProgress = mListener.onScaleBegin(this);
        } else if (action == MotionEvent.ACTION_MOVE && mInProgress) {
            mCurrSpan = span;
            if (mListener.onScale(this)) {
                mPrevSpan = mCurrSpan;
            }
        }
        return true;
    }

    public float getScaleFactor() {
        // A base span of 0, never measured or with the fingers on one point, gives 1 instead of a
        // division by zero; a span of 120 after 100 gives 1.2.
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }
}
