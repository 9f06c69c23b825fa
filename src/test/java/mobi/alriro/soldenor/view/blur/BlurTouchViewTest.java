/*
 * Drives BlurTouchView with synthetic touch sequences from the shared ev helper and records the
 * onBlurmove callbacks as strings. The tests check which touches drag the circle or band, that
 * pinch scales are reported as running totals across separate gestures, and where the band's guide
 * lines are drawn. The twoFingers, drag and lineNear helpers at the end hold the repeated gestures
 * and the pixel check.
 */
package mobi.alriro.soldenor.view.blur;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static mobi.alriro.lib.sticker.util.GestureDetectorsTest.ev;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTouchViewTest {

    @Test
    public void circleDragsFromInsideItsRingAndPinchesAddUpWithoutAJump() {
        final List<String> calls = new ArrayList<>();
        BlurTouchView v = new BlurTouchView(RuntimeEnvironment.getApplication());
        v.setBlurmove(new BlurTouchView.onBlurmove() {
            public void scale(float s) { calls.add("scale " + s); }
            public void movec(float x, float y) { calls.add("move"); }
            // Rounds the centre so float noise cannot change the recorded string.
            public void movec(PointF p) { calls.add("centre " + Math.round(p.x) + "," + Math.round(p.y)); }
            public void roate(float degrees) { calls.add("turn"); }
        });
        v.layout(0, 0, 300, 300);
        v.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // Circle at (150, 150); it takes a drag within 60 + 25 dp (dp is 1 px here).
        v.onTouchEvent(ev(ACTION_DOWN, 150, 240));
        v.onTouchEvent(ev(ACTION_MOVE, 160, 250));
        v.onTouchEvent(ev(ACTION_UP, 160, 250));
        assertEquals(Arrays.asList(), calls);

        // A touch at the centre takes the circle, and the move to (160, 170) reports that centre.
        v.onTouchEvent(ev(ACTION_DOWN, 150, 150));
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 160, 170, 160, 270));
        // The second finger goes from 100 px to 200 px from the first: scale 2.0.
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170, 160, 370));
        v.onTouchEvent(ev(ACTION_POINTER_UP, 160, 170, 160, 370));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 160, 170, 160, 270));
        // A fresh pinch from 100 to 150 px multiplies the kept 2.0 by 1.5 and reports 3.0, not
        // 1.5.
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170, 160, 320));
        v.onTouchEvent(ev(ACTION_POINTER_UP, 160, 170, 160, 320));
        // The finger left re-anchors on its first move, then drags again.
        v.onTouchEvent(ev(ACTION_MOVE, 150, 170));
        // The re-anchoring move reports nothing; this one moves 10 px left, giving centre 150,170.
        v.onTouchEvent(ev(ACTION_MOVE, 140, 170));
        assertEquals(Arrays.asList("centre 160,170", "scale 2.0", "scale 3.0", "centre 150,170"), calls);
    }

    @Test
    public void aBandGrowsAtRightAnglesToItsTurnAndAResetStartsThePinchAfresh() {
        final List<String> calls = new ArrayList<>();
        BlurTouchView v = new BlurTouchView(RuntimeEnvironment.getApplication());
        v.setBlurmove(new BlurTouchView.onBlurmove() {
            public void scale(float s) { calls.add("scale " + s); }
            public void movec(float x, float y) { calls.add("move"); }
            public void movec(PointF p) { }
            public void roate(float degrees) { }
        });
        v.layout(0, 0, 200, 400);
        v.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        // Switches to the band that the following comment describes.
        v.setIsc(false);
        // Band across y 200, 120 wide with 25 more each side to touch; a pinch makes it 180.
        twoFingers(v, 100, 150, 100, 250, 100, 300);
        calls.clear();
        // With the band 180 wide, half is 90, plus 25 makes 115; y 100 is 100 from the band at y
        // 200, so it drags.
        drag(v, 100, 100);
        assertEquals(Arrays.asList("move"), calls);

        // Turned upright about (100, 210) by the second finger, then pinched to 1.2 times 120.
        twoFingers(v, 100, 210, 100, 380, 270, 210);
        // 150 px to 120 px is a factor of 0.8; 1.5 times 0.8 gives 1.2, a band 144 wide with lines
        // at x 100 ± 72, that is 28 and 172.
        twoFingers(v, 100, 210, 250, 210, 220, 210);
        Bitmap shown = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shown));
        assertTrue(lineNear(shown, 28, 300) && lineNear(shown, 172, 300));
        // x 10 lies outside the band, so no line is drawn there.
        assertFalse(lineNear(shown, 10, 300));
        // The whole upright band takes a drag, as far as the lines are drawn.
        calls.clear();
        drag(v, 100, 5);
        drag(v, 100, 395);
        assertEquals(Arrays.asList("move", "move"), calls);

        // Setting the mode again resets the scale: the same 100 to 150 pinch now reports 1.5
        // rather than 1.8.
        v.setIsc(false);
        twoFingers(v, 100, 150, 100, 250, 100, 300);
        assertEquals("scale 1.5", calls.get(calls.size() - 1));
    }

    /** The first finger stays; the second goes down at (x2, y2) and moves to (x3, y3). */
    private static void twoFingers(BlurTouchView v, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The first finger never moves, so only the second finger changes the distance and angle.
        v.onTouchEvent(ev(ACTION_DOWN, x1, y1));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, x1, y1, x2, y2));
        v.onTouchEvent(ev(ACTION_MOVE, x1, y1, x3, y3));
        v.onTouchEvent(ev(ACTION_POINTER_UP, x1, y1, x3, y3));
        v.onTouchEvent(ev(ACTION_UP, x1, y1));
    }

    private static void drag(BlurTouchView v, float x, float y) {
        // A one-pixel move after the down is enough to trigger a move callback if the touch landed
        // on the band.
        v.onTouchEvent(ev(ACTION_DOWN, x, y));
        v.onTouchEvent(ev(ACTION_MOVE, x, y + 1));
        v.onTouchEvent(ev(ACTION_UP, x, y + 1));
    }

    /**
     * True if any pixel in x-2..x+2 on row y is not fully transparent, allowing for line width and
     * rounding.
     */
    private static boolean lineNear(Bitmap b, int x, int y) {
        for (int i = x - 2; i <= x + 2; i++) {
            if (Color.alpha(b.getPixel(i, y)) > 0) return true;
        }
        return false;
    }
}
