/*
 * Starts the mirror, blur and leak-light screens with a bare intent, since they take their input
 * from the BitmapIoCache entry "square_quick.jpg" and write their output to
 * "ori_square_quick.jpg". confirm presses sure, checks RESULT_OK, a result intent and finishing,
 * then returns that output entry. putPhoto clears the output before every test, so a screen that
 * writes nothing leaves null, which the back test relies on.
 */
package mobi.alriro.soldenor.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static mobi.alriro.lib.sticker.util.GestureDetectorsTest.ev;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.soldenor.view.leaklight.LeakLightAdjustView;
import nocrop.photoeditor.squarequick.R;

/** The square editor's tool screens, each started as TemplateSquareActivity starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {

    private Bitmap photo;

    @Before
    public void putPhoto() {
        // 4 px squares, coloured ones (by position) between white ones: no row or column repeats
        // its mirror, and a blur turns them grey.
        photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // E.g. (200, 104) is in cell 50 + 26 = 76, even, so it is rgb(127, 40, 66); (200,
                // 100) is in cell 75, odd, so white.
                photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.rgb(x * 255 / 400, 40, y * 255 / 400) : Color.WHITE);
            }
        }
        BitmapIoCache.putRGB("square_quick.jpg", photo);
        // Clears any output from an earlier test.
        BitmapIoCache.putRGB("ori_square_quick.jpg", null);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // No extras, so each screen works only from the cached photo.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Bitmap confirm(Activity activity) {
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
        // Whatever the screen stored as its output, or null if it stored nothing.
        return BitmapIoCache.getBitmapFromRGB("ori_square_quick.jpg");
    }

    @Test
    public void mirrorTopToBottomWritesMatchingHalves() {
        MirrorActivity activity = start(MirrorActivity.class);
        activity.findViewById(R.id.mirror_top).performClick();
        Bitmap out = confirm(activity);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 400; x++) {
                assertEquals(photo.getPixel(x, y), out.getPixel(x, y));
                // Row 399 - y must equal row y, e.g. row 399 repeats row 0, while rows 0–199 stay
                // the photo's own.
                assertEquals(photo.getPixel(x, y), out.getPixel(x, 399 - y));
            }
        }
    }

    @Test
    public void blurKeepsThePhotoInsideTheDraggedGuideAndBlursTheRest() {
        BlurActivity activity = start(BlurActivity.class);
        View guide = activity.findViewById(R.id.blur_touch);
        guide.draw(new android.graphics.Canvas(Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888)));
        // The view is the photo fitted to the screen; dragging the circle from the centre to the
        // view's quarter point puts it on the photo's (100, 100).
        float c = guide.getWidth() / 2f;
        guide.dispatchTouchEvent(ev(ACTION_DOWN, c, c));
        guide.dispatchTouchEvent(ev(ACTION_MOVE, c / 2, c / 2));
        guide.dispatchTouchEvent(ev(ACTION_UP, c / 2, c / 2));
        Bitmap out = confirm(activity);
        // The new circle centre is kept sharp, while the old centre (200, 200) and the corner
        // (380, 380) now lie outside it and change.
        assertEquals(photo.getPixel(100, 100), out.getPixel(100, 100));
        assertNotEquals(photo.getPixel(200, 200), out.getPixel(200, 200));
        assertNotEquals(photo.getPixel(380, 380), out.getPixel(380, 380));
    }

    @Test
    public void leakLightWritesTheLitPhoto() {
        LeakLightActivity activity = start(LeakLightActivity.class);
        ((LeakLightAdjustView) activity.findViewById(R.id.leak_adjust)).getSexiang().setProgress(300);
        assertFalse(photo.sameAs(confirm(activity)));
    }

    @Test
    public void backReturnsNoResult() {
        BlurActivity activity = start(BlurActivity.class);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        // Cancelling leaves the output entry empty, as putPhoto set it.
        assertNull(BitmapIoCache.getBitmapFromRGB("ori_square_quick.jpg"));
    }
}
