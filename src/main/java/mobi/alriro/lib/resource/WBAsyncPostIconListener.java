package mobi.alriro.lib.resource;

import android.graphics.Bitmap;

/**
 * Hears of a resource's icon once it is made; called on the main thread.
 */
public interface WBAsyncPostIconListener {
    void postIcon(Bitmap iconBitmap);
}
