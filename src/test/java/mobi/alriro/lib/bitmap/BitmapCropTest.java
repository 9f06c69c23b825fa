/*
 * Checks two BitmapCrop helpers on a 200 x 100 bitmap of vertical red, green and blue stripes. The
 * colour read at chosen pixels shows which part of the source each output covers.
 */
package mobi.alriro.lib.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCropTest {

    /** 200 x 100: red up to x 50, green to x 150, blue after. */
    private static Bitmap stripes() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                b.setPixel(x, y, x < 50 ? Color.RED : x < 150 ? Color.GREEN : Color.BLUE);
            }
        }
        return b;
    }

    @Test
    public void centreCropKeepsTheMiddleAtTheAskedSize() {
        // A centred square of the source spans x 50 to 150, which is all green. Green at opposite
        // corners of the 40 x 40 output shows that neither the red nor the blue edge was kept.
        Bitmap out = BitmapCrop.cropCenterScaleBitmap(stripes(), 40, 40);
        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        assertEquals(Color.GREEN, out.getPixel(39, 39));
    }

    @Test
    public void realCropWithOneSideUnsetKeepsTheWholeShape() {
        // -1 leaves the width unset. With a height of 50, the 2:1 source becomes 100 x 50. Red
        // near the left edge and blue near the right edge show the whole width was scaled, not
        // cut.
        Bitmap out = BitmapCrop.realCropFromBitmap(stripes(), -1, 50);
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        assertEquals(Color.RED, out.getPixel(1, 25));
        assertEquals(Color.BLUE, out.getPixel(98, 25));
    }
}
