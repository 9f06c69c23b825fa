/*
 * Feeds hand-built two-finger touch sequences to MyScaleGestureDetector and RotateGestureDetector
 * and records each listener call as a string. The pinch test checks that each onScale reports the
 * span ratio against the previous event. The twist test checks that every clockwise quarter turn
 * reports -90, including the one whose raw angle change is +270. The static ev helper is shared
 * with the sticker canvas tests.
 */
package mobi.alriro.lib.sticker.util;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {

    /** An event with one pointer per x,y pair; a pointer action names the second pointer. */
    public static MotionEvent ev(int action, float... xy) {
        // Each x,y pair becomes one pointer, and pointer i gets id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // ORing 1 << ACTION_POINTER_INDEX_SHIFT writes 1 into the pointer-index bits, so
        // ACTION_POINTER_DOWN (5) becomes 0x105. DOWN and MOVE are left unchanged.
        if (action == ACTION_POINTER_DOWN || action == ACTION_POINTER_UP) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Passes zero down and event times, meta state, button state, device id, edge flags,
        // source and flags, with x and y precision of 1.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchGivesTheSpanRatioOfEachMoveBetweenBeginAndEnd() {
        final List<String> calls = new ArrayList<>();
        MyScaleGestureDetector d = new MyScaleGestureDetector(RuntimeEnvironment.getApplication(),
                new MyScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(MyScaleGestureDetector detector) {
                        calls.add("begin");
                        return true;
                    }

                    @Override
                    public boolean onScale(MyScaleGestureDetector detector) {
                        calls.add("scale " + detector.getScaleFactor());
                        return true;
                    }

                    @Override
                    public void onScaleEnd(MyScaleGestureDetector detector) {
                        calls.add("end");
                    }
                });
        // The fingers start 100 apart. A 200 span gives 200 / 100 = 2.0, and a 300 span gives 300
        // / 200 = 1.5, so each factor is relative to the previous move and not to the start.
        // POINTER_UP ends the gesture.
        d.onTouchEvent(ev(ACTION_DOWN, 100, 100));
        d.onTouchEvent(ev(ACTION_POINTER_DOWN, 100, 100, 200, 100));
        d.onTouchEvent(ev(ACTION_MOVE, 50, 100, 250, 100));
        d.onTouchEvent(ev(ACTION_MOVE, 0, 100, 300, 100));
        d.onTouchEvent(ev(ACTION_POINTER_UP, 0, 100, 300, 100));
        assertEquals(Arrays.asList("begin", "scale 2.0", "scale 1.5", "end"), calls);
    }

    @Test
    public void clockwiseTwistGivesNegativeDegreesTheShortWayRound() {
        final List<String> calls = new ArrayList<>();
        RotateGestureDetector d = new RotateGestureDetector(RuntimeEnvironment.getApplication(),
                new RotateGestureDetector.SimpleOnRotateGestureListener() {
                    @Override
                    public boolean onRotateBegin(RotateGestureDetector detector) {
                        calls.add("begin");
                        return true;
                    }

                    @Override
                    public boolean onRotate(RotateGestureDetector detector) {
                        calls.add("rotate " + Math.round(detector.getRotationDegreesDelta()));
                        return true;
                    }

                    @Override
                    public void onRotateEnd(RotateGestureDetector detector) {
                        calls.add("end");
                    }
                });
        // The second finger circles the fixed first one. Its vector goes from (100, 0) to (0,
        // 100), to (-100, 0) and to (0, -100), which are atan2 angles of 0, 90, 180 and -90. The
        // last step is -270 in raw terms, yet it must report -90 like the others. On screen, with
        // y pointing down, each step is a clockwise quarter turn, reported as negative.
        d.onTouchEvent(ev(ACTION_DOWN, 100, 100));
        d.onTouchEvent(ev(ACTION_POINTER_DOWN, 100, 100, 200, 100));
        d.onTouchEvent(ev(ACTION_MOVE, 100, 100, 100, 200));
        d.onTouchEvent(ev(ACTION_MOVE, 100, 100, 0, 100));
        d.onTouchEvent(ev(ACTION_MOVE, 100, 100, 100, 0));
        d.onTouchEvent(ev(ACTION_POINTER_UP, 100, 100, 100, 0));
        assertEquals(Arrays.asList("begin", "rotate -90", "rotate -90", "rotate -90", "end"), calls);
    }
}
