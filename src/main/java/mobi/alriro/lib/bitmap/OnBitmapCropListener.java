package mobi.alriro.lib.bitmap;

import android.graphics.Bitmap;

/**
 * Receives a decoded photo on the main thread; bitmap is null when the photo could not be read.
 */
public interface OnBitmapCropListener {
    void onBitmapCropFinish(Bitmap bitmap);
}
