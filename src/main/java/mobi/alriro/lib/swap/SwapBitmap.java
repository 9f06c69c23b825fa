package mobi.alriro.lib.swap;

import android.graphics.Bitmap;

/**
 * Hands a bitmap too large for an Intent from one screen to the next (the collage result to the
 * share screen).
 */
public class SwapBitmap {
    public static Bitmap swapIn;
}
