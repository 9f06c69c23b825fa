package mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur on the CPU: a box blur of the given radius run twice across and down, close to a
 * Gaussian. The size is kept.
 */
public class FastBlurFilter {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return blur(bitmap, radius, false);
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return blur(bitmap, radius, canReuseInBitmap);
    }

    /**
     * With canReuseInBitmap and a mutable bitmap the bitmap itself is blurred and returned;
     * otherwise a blurred copy. A radius below 1 leaves the pixels as they are.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Each call blurs the rows and writes them as columns, so two calls blur both ways.
            blurRows(pixels, turned, w, h, radius);
            blurRows(turned, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Box blur of each row of in (w x h); the result goes into out turned over (h x w). */
    private static void blurRows(int[] in, int[] out, int w, int h, int radius) {
        int size = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            // The window starts centred on x = 0; beyond the edges the edge pixel repeats.
            for (int i = -radius; i <= radius; i++) {
                int c = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | (b / size);
                int add = in[row + Math.min(x + radius + 1, w - 1)];
                int sub = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
