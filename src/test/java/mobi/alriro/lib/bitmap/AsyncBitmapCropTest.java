/*
 * Tests the async crop helpers on blank PNG files of known size. A single photo goes through
 * AsyncBitmapCropExecute, and a list goes through SampleAsyncMultiBitmapCrop. The results must fit
 * within the given size, keep the aspect ratio, keep the input order and arrive on the main
 * looper. A list that contains an unreadable file must report one failure. Callbacks add to a
 * shared list, which the test polls while idling the main looper.
 */
package mobi.alriro.lib.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import mobi.alriro.soldenor.utils.SampleAsyncMultiBitmapCrop;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncBitmapCropTest {

    /**
     * The listeners fill this list from tasks run on the main looper, and the test reads it only
     * after awaitResults.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Writes a blank PNG of the given size to a temp file that is deleted when the JVM exits. Only
     * its dimensions matter to the tests.
     */
    private static Uri png(int w, int h) throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs up to 3000 rounds of 10 ms, about 30 s in all, and idles the main looper each round so
     * that posted callbacks run. The count must then match exactly.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 3000 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void aPhotoComesBackOnTheMainThreadWithinTheSize() throws Exception {
        AsyncBitmapCropExecute.asyncBitmapCrop(RuntimeEnvironment.getApplication(), png(300, 150), 100, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(bitmap);
            }
        });
        awaitResults(1);
        Bitmap bitmap = (Bitmap) results.get(0);
        // A 300 x 150 photo with a limit of 100 has its longer side brought to 100 at 2:1, which
        // gives 100 x 50.
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void severalPhotosComeInOrderAndOneUnreadableFailsThem() throws Exception {
        AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener = new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
            public void onMultiBitmapCropStart() {
            }

            public void onMultiBitmapCropSuccess(List<Bitmap> bitmaps) {
                results.add(bitmaps);
            }

            public void onMultiBitmapCropFail() {
                results.add("fail");
            }
        };
        SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(RuntimeEnvironment.getApplication(),
                Arrays.asList(png(40, 80), png(80, 40)), 20, listener);
        awaitResults(1);
        List<?> bitmaps = (List<?>) results.get(0);
        // With a limit of 20, the 40 x 80 photo becomes 10 x 20 and the 80 x 40 photo becomes 20 x
        // 10. Widths of 10 and 20 show both the scaling and that results keep the input order.
        assertEquals(10, ((Bitmap) bitmaps.get(0)).getWidth());
        assertEquals(20, ((Bitmap) bitmaps.get(1)).getWidth());

        // The listener is reused. One readable photo next to an unreadable one must still give
        // just "fail", and the list must then hold exactly two entries.
        SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(RuntimeEnvironment.getApplication(),
                Arrays.asList(png(40, 80), Uri.fromFile(new File("/no/such.png"))), 20, listener);
        awaitResults(2);
        assertEquals("fail", results.get(1));
    }
}
