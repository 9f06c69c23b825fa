package mobi.alriro.lib.sticker.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger twist detector. The angle is that of the line from the first finger to the second;
 * a gesture begins when two fingers are down, and getRotationDegreesDelta() is the turn since the
 * last onRotate that returned true, positive when the fingers turn anticlockwise on the screen.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    private double mPrevAngle;
    private double mCurrAngle;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean configChanged = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        if (configChanged && mInProgress) {
            mListener.onRotateEnd(this);
            mInProgress = false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }

        // The first two fingers that stay down; the one going up no longer counts.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int a = skip == 0 ? 1 : 0;
        int b = a + 1 == skip ? a + 2 : a + 1;
        if (b >= event.getPointerCount()) {
            return true;
        }
        // Screen y points down, so this angle grows clockwise.
        double angle = Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a));

        if (configChanged) {
            mPrevAngle = mCurrAngle = angle;
            mInProgress = mListener.onRotateBegin(this);
        } else if (action == MotionEvent.ACTION_MOVE && mInProgress) {
            mCurrAngle = angle;
            if (mListener.onRotate(this)) {
                mPrevAngle = mCurrAngle;
            }
        }
        return true;
    }

    public float getRotationDegreesDelta() {
        double degrees = Math.toDegrees(mPrevAngle - mCurrAngle);
        // The shorter way round, so crossing the +-180 line is no jump.
        if (degrees > 180) degrees -= 360;
        if (degrees <= -180) degrees += 360;
        return (float) degrees;
    }
}
