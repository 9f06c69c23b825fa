package mobi.alriro.soldenor.view.blur;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static mobi.alriro.lib.sticker.util.GestureDetectorsTest.ev;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlurTouchViewTest {

    @Test
    public void circleDragsFromInsideItsRingAndPinchesAddUpWithoutAJump() {
        final List<String> calls = new ArrayList<>();
        BlurTouchView v = new BlurTouchView(RuntimeEnvironment.getApplication());
        v.setBlurmove(new BlurTouchView.onBlurmove() {
            public void scale(float s) { calls.add("scale " + s); }
            public void movec(float x, float y) { calls.add("move"); }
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

        v.onTouchEvent(ev(ACTION_DOWN, 150, 150));
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 160, 170, 160, 270));
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170, 160, 370));
        v.onTouchEvent(ev(ACTION_POINTER_UP, 160, 170, 160, 370));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 160, 170, 160, 270));
        v.onTouchEvent(ev(ACTION_MOVE, 160, 170, 160, 320));
        v.onTouchEvent(ev(ACTION_POINTER_UP, 160, 170, 160, 320));
        // The finger left re-anchors on its first move, then drags again.
        v.onTouchEvent(ev(ACTION_MOVE, 150, 170));
        v.onTouchEvent(ev(ACTION_MOVE, 140, 170));
        assertEquals(Arrays.asList("centre 160,170", "scale 2.0", "scale 3.0", "centre 150,170"), calls);
    }
}
