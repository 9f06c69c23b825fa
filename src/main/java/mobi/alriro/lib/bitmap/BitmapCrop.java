package mobi.alriro.lib.bitmap;

import android.graphics.Bitmap;

/**
 * Crops bitmaps to a size.
 */
public class BitmapCrop {

    /** The middle of the bitmap, cut to the shape of width x height and scaled to that size. */
    public static Bitmap cropCenterScaleBitmap(Bitmap bitmap, int width, int height) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        int cropW = srcW;
        int cropH = srcH;
        if ((long) srcW * height > (long) srcH * width) {
            cropW = Math.max(1, Math.round((float) srcH * width / height));
        } else {
            cropH = Math.max(1, Math.round((float) srcW * height / width));
        }
        Bitmap crop = Bitmap.createBitmap(bitmap, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(crop, width, height, true);
    }

    /**
     * Like cropCenterScaleBitmap, but a side given as 0 or less follows the bitmap's shape, so
     * (bitmap, -1, 200) scales the whole bitmap to 200 px high.
     */
    public static Bitmap realCropFromBitmap(Bitmap bitmap, int width, int height) {
        if (width <= 0) {
            width = Math.max(1, Math.round((float) bitmap.getWidth() * height / bitmap.getHeight()));
        } else if (height <= 0) {
            height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        }
        return cropCenterScaleBitmap(bitmap, width, height);
    }
}
