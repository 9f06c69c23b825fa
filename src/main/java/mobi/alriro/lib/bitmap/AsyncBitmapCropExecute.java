/*
 * Builds a new AsyncBitmapCrop23 on each call, because an AsyncTask runs only once, gives it the
 * data and listener, then starts it.
 */
package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.net.Uri;

/**
 * Starts the decoding of one photo; see AsyncBitmapCrop23.
 */
public class AsyncBitmapCropExecute {

    public static void asyncBitmapCrop(Context context, Uri uri, int size, OnBitmapCropListener listener) {
        AsyncBitmapCrop23 crop = new AsyncBitmapCrop23();
        crop.setData(context, uri, size);
        crop.setOnBitmapCropListener(listener);
        crop.execute();
    }
}
