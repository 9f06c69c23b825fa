/*
 * Tests the crop and brush screens, which both write their output to BitmapIoCache under
 * "ori_square_quick.jpg" and finish with RESULT_OK. Crop reads its photo from BitmapIoCache
 * "square_quick.jpg"; brush reads its photo from the static TemplateSquareActivity.cropbitmap.
 * Native graphics mode makes the pixels real, so output colours can be asserted exactly. drag
 * feeds touch events in view coordinates.
 */
package mobi.alriro.soldenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.newsticker.activity.StickerForBrush;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndBrushTest {

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling after setup runs posted layout work, so views have their final size when the test
        // reads getWidth and getHeight.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger from (x0, y0) to (x1, y1) in view's coordinates. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends a down, a move to the midpoint, a move to the end, then an up, 10 ms apart and all
        // sharing one down time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void cropConfirmWritesTheFramedPartAndReturnsOk() {
        // The square editor's photo: red left half, blue right half.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Fills everything red, then paints blue over the clipped right half, x 100 to 199.
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        BitmapIoCache.putRGB("square_quick.jpg", photo);
        CropActivity crop = open(CropActivity.class);
        CropImageView view = (CropImageView) crop.findViewById(R.id.crop_view);

        // The photo is fitted in the view, centred; the frame's top left corner goes to (100, 20).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // Worked example: a 400x400 view gives scale min(2, 4) = 2, left 0 and top (400 - 200) / 2
        // = 100, so the drag runs from (0, 100) to (200, 140).
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        // The drag starts at the photo's top left, where the frame's corner sits when the screen
        // opens.
        drag(view, left, top, left + 100 * scale, top + 20 * scale);
        crop.findViewById(R.id.btn_sure).performClick();

        Bitmap out = BitmapIoCache.getBitmapFromRGB("ori_square_quick.jpg");
        Rect frame = view.getActualCropRect();
        // The frame in photo pixels is x 100 to 200 and y 20 to 100, a 100x80 region wholly inside
        // the blue half, so the output's first pixel is pure blue.
        assertEquals(new Rect(100, 20, 200, 100), frame);
        assertEquals(frame.width(), out.getWidth());
        assertEquals(frame.height(), out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNotNull(shadowOf(crop).getResultIntent());
    }

    @Test
    public void brushPaintsThePickedStickerAlongTheFingerAndReturnsOk() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The brush screen takes its photo from this static field.
        TemplateSquareActivity.cropbitmap = photo;
        AddStickerActivity brush = open(AddStickerActivity.class);

        // The first pack opens StickerForBrush; its pick, star_2 (teal at its centre), becomes the brush.
        ((ViewGroup) brush.findViewById(R.id.brush_packs)).getChildAt(0).performClick();
        Intent pick = shadowOf(brush).getNextStartedActivityForResult().intent;
        assertEquals(StickerForBrush.class.getName(), pick.getComponent().getClassName());
        assertEquals("star", pick.getStringExtra("type"));
        // Delivers the picker's answer as though a sticker had been chosen; "name" is the
        // sticker's asset path.
        shadowOf(brush).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "brush/star/star_2.png"));

        // A finger along the photo's middle row, from x 20 to x 180.
        ImageView view = (ImageView) brush.findViewById(R.id.brush_photo);
        float[] path = {20, 100, 180, 100};
        // mapPoints converts the photo-coordinate path in place into view coordinates, through the
        // ImageView's image matrix.
        view.getImageMatrix().mapPoints(path);
        drag(view, path[0], path[1], path[2], path[3]);
        brush.findViewById(R.id.btn_sure).performClick();

        Bitmap out = BitmapIoCache.getBitmapFromRGB("ori_square_quick.jpg");
        // Pixels on the finger's row become the sticker's teal, 0xFF009688, while (100, 40), 60 px
        // above the line, stays white, so the stroke reaches less than 60 px above it.
        assertEquals(0xFF009688, out.getPixel(100, 100));
        assertEquals(0xFF009688, out.getPixel(180, 100));
        assertEquals(Color.WHITE, out.getPixel(100, 40));
        assertEquals(Activity.RESULT_OK, shadowOf(brush).getResultCode());
        assertNotNull(shadowOf(brush).getResultIntent());
    }
}
