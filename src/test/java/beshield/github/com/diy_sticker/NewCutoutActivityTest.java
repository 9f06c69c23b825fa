/*
 * Writes a 200 x 100 photo, red on the left half and blue on the right, to the cache directory as
 * a PNG. It opens NewCutoutActivity with the file's URI string in the "uri" extra, traces a
 * triangle over the cutout view with three touch events, and presses OK. It then checks that the
 * activity finishes with RESULT_OK and a result intent, and that exactly one "diy…png" file was
 * written. That file must be cut to the triangle's bounds and be transparent outside it.
 */
package beshield.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import square.photo.picture.editor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCutoutActivityTest {

    @Test
    public void theOutlinedPartIsSavedAsADiyImageTransparentOutsideTheOutline() throws Exception {
        // A 200 x 100 photo, red on the left half and blue on the right.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // AsyncTasks started after this point run inline on the calling thread, so any background
        // work the activity does with them is over before the next statement returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCutoutActivity.class);
        intent.putExtra("uri", Uri.fromFile(file).toString());
        Activity activity = Robolectric.buildActivity(NewCutoutActivity.class, intent).setup().get();

        // The triangle (20,10) (180,10) (20,90) in the photo's pixels, drawn on the fitted photo.
        View view = activity.findViewById(R.id.cutout_view);
        // Maps photo pixels to view coordinates, on the assumption that the photo is fitted and
        // centred in the view. The scale is the smaller of the two axis ratios, and dx, dy split
        // the leftover space. For example, a 400 x 400 view gives a scale of min(2, 4) = 2, dx 0
        // and dy (400 - 200) / 2 = 100, so photo point (20, 10) is touched at (40, 120).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float dx = (view.getWidth() - 200 * scale) / 2, dy = (view.getHeight() - 100 * scale) / 2;
        float[][] points = {{20, 10}, {180, 10}, {20, 90}};
        // DOWN is at the first vertex, MOVE at the second and UP at the third. No event goes back
        // to (20, 10), so the side from (20, 90) to (20, 10) is never drawn by a touch.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i],
                    dx + points[i][0] * scale, dy + points[i][1] * scale, 0));
        }
        activity.findViewById(R.id.cutout_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        // Expects exactly one file, so the DIY directory must hold nothing else before the save.
        String[] saved = NewDiystickerActivity.diyDir(activity).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].startsWith("diy") && saved[0].endsWith(".png"));
        // Cut to the outline's bounds, so photo (x, y) is cutout (x - 20, y - 10).
        Bitmap cutout = BitmapFactory.decodeFile(new File(NewDiystickerActivity.diyDir(activity), saved[0]).getPath());
        // The triangle spans x 20 to 180, so the width is 160, with 1 pixel of slack for rounding.
        assertEquals(160, cutout.getWidth(), 1);
        // A point is inside when (x - 20) + 2(y - 10) <= 160. Cutout (10, 10) is photo (30, 20),
        // which gives 30 and lies on the red half. Cutout (100, 10) is photo (120, 20), which
        // gives 120 and lies on the blue half.
        assertEquals(Color.RED, cutout.getPixel(10, 10));
        assertEquals(Color.BLUE, cutout.getPixel(100, 10));
        // Cutout (150, 70) is photo (170, 80), which gives 290. Cutout (60, 75) is photo (80, 85),
        // which gives 210. Both are past the long side, so they must be fully transparent.
        assertEquals(0, Color.alpha(cutout.getPixel(150, 70)));
        assertEquals(0, Color.alpha(cutout.getPixel(60, 75)));
    }
}
