/*
 * Blurs a 40 by 20 bitmap, half black and half white, with FastBlurFilter under native graphics.
 * It checks both the copying call and the in-place call that may reuse a mutable bitmap.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBlurFilterTest {

    /** Black on the left half, white on the right. */
    private static Bitmap edge() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                // Columns 0 to 19 are black and 20 to 39 are white, so x 19 is the last black
                // column, right at the edge.
                bitmap.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void softensAnEdgeKeepingTheSizeAndTheSource() {
        Bitmap source = edge();
        // With a context and radius 4 the result is a new bitmap and the source is left unchanged,
        // as the final source check shows.
        Bitmap blurred = FastBlurFilter.blur(RuntimeEnvironment.getApplication(), source, 4);

        assertNotSame(source, blurred);
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        int atEdge = Color.red(blurred.getPixel(19, 10));
        // The pixel next to the edge must come out grey, neither near black nor near white; the
        // bounds 40 and 215 allow for the blur's weighting.
        assertTrue("grey at the edge: " + atEdge, atEdge > 40 && atEdge < 215);
        // The outermost columns lie 19 px from the edge, farther than radius 4, so they keep their
        // pure colour.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        assertEquals(Color.WHITE, blurred.getPixel(39, 10));
        assertEquals(Color.BLACK, source.getPixel(19, 10));

        // Allowed to reuse a mutable bitmap, it blurs that one.
        assertSame(source, FastBlurFilter.blur(source, 16, true));
        // The source itself now reads lighter at the edge pixel, which shows it was written in
        // place.
        assertTrue(Color.red(source.getPixel(19, 10)) > 40);
    }
}
