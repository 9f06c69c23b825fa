/*
 * Round-trips a 3 x 2 RGB_565 bitmap through BitmapIoCache under a name and checks that a separate
 * bitmap with the same size and pixels comes back. A name that was never stored gives null.
 */
package mobi.alriro.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapIoCacheTest {

    @Test
    public void aBitmapPutUnderANameComesBackFromDisk() {
        // Pure blue and pure red are exactly representable in RGB_565, so the pixels compare equal
        // after the round trip.
        Bitmap put = Bitmap.createBitmap(3, 2, Bitmap.Config.RGB_565);
        put.eraseColor(Color.BLUE);
        put.setPixel(2, 1, Color.RED);
        BitmapIoCache.putRGB("square_quick.jpg", put);

        Bitmap read = BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
        // A distinct object shows that the read built a new bitmap rather than handing back the
        // stored instance.
        assertNotSame(put, read);
        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());
        assertEquals(Color.BLUE, read.getPixel(0, 0));
        assertEquals(Color.RED, read.getPixel(2, 1));
        // Nothing in this test stores photo.jpg, so looking it up must find nothing.
        assertNull(BitmapIoCache.getBitmapFromRGB("photo.jpg"));
    }
}
