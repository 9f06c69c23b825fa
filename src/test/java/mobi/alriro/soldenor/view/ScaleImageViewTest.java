/*
 * Checks how ScaleImageView places its bitmap: rectshow is the rectangle the image is drawn into,
 * fitted into the view on draw and scaled by two-finger pinches built with the shared ev helper.
 */
package mobi.alriro.soldenor.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static mobi.alriro.lib.sticker.util.GestureDetectorsTest.ev;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleImageViewTest {

    @Test
    public void pinchScalesTheFittedImageAboutTheCentreAcrossGestures() {
        ScaleImageView v = new ScaleImageView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 200, 100);
        v.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        v.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // A 100 x 100 image in a 200 x 100 view fits by height and is centred: x 50..150.
        assertEquals(new RectF(50, 0, 150, 100), v.rectshow);

        v.onTouchEvent(ev(ACTION_DOWN, 90, 50));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 90, 50, 110, 50));
        // The fingers move from 20 px apart to 40 px apart, scale 2 about the centre (100, 50):
        // 200 x 200, so x 0..200 and y -50..150.
        v.onTouchEvent(ev(ACTION_MOVE, 80, 50, 120, 50));
        v.onTouchEvent(ev(ACTION_POINTER_UP, 80, 50, 120, 50));
        assertEquals(new RectF(0, -50, 200, 150), v.rectshow);

        // A new pinch from 40 back to 20 halves the current scale, which was kept from the last
        // gesture, so the fitted rectangle returns.
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 80, 50, 120, 50));
        v.onTouchEvent(ev(ACTION_MOVE, 90, 50, 110, 50));
        assertEquals(new RectF(50, 0, 150, 100), v.rectshow);
    }

    @Test
    public void aPinchBeforeAnyPhotoIsKeptAndANewPhotoIsFittedAfresh() {
        ScaleImageView v = new ScaleImageView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 200, 100);
        // Pinches to twice the size while no bitmap is set yet.
        v.onTouchEvent(ev(ACTION_DOWN, 90, 50));
        v.onTouchEvent(ev(ACTION_POINTER_DOWN, 90, 50, 110, 50));
        v.onTouchEvent(ev(ACTION_MOVE, 80, 50, 120, 50));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        v.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        // The earlier pinch is applied once the photo arrives: the same doubled rectangle as in
        // the first test.
        assertEquals(new RectF(0, -50, 200, 150), v.rectshow);

        v.setImageBitmap(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        // 200 x 50 fits as x 0..200, y 25..75; the kept factor 2 about (100, 50) gives x
        // -100..300, y 0..100.
        assertEquals(new RectF(-100, 0, 300, 100), v.rectshow);
    }
}
