/*
 * Sends two asynchronous GPU filter requests for one 30 by 20 bitmap and waits for both callbacks.
 * The listener asserts that it runs on the main looper and collects each result, and the test then
 * checks the count and the size.
 */
package mobi.alriro.newsticker.instafilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * There is no OpenGL here, so the render fails and AsyncGpuFliterUtil's fallback hands back the
 * source; the test holds the thread and the size.
 */
@RunWith(RobolectricTestRunner.class)
public class GPUFilterTest {

    @Test
    public void theFilteredBitmapComesOnTheMainThreadAtTheSourceSize() throws Exception {
        final List<Bitmap> results = new ArrayList<>();
        OnPostFilteredListener listener = new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bitmap) {
                // Fails inside the callback if delivery happens on any looper other than the main
                // one.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(bitmap);
            }
        };
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        GPUFilter.asyncFilterForType(RuntimeEnvironment.getApplication(), source, GPUFilterType.TONE_WARM, listener);
        // Glitch is one of the special effect types, while TONE_WARM is an ordinary one, so both
        // kinds go through the same async path.
        GPUFilter.asyncFilterForType(RuntimeEnvironment.getApplication(), source, GPUFilterType.Glitch, listener);
        // Polls for up to 3000 rounds of 10 ms, draining the main looper each round so that posted
        // results get delivered.
        for (int i = 0; i < 3000 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly two results: one per request, with no duplicate delivery.
        assertEquals(2, results.size());
        for (Bitmap result : results) {
            assertEquals(30, result.getWidth());
            assertEquals(20, result.getHeight());
        }
    }
}
