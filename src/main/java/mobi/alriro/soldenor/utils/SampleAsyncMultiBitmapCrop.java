package mobi.alriro.soldenor.utils;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import mobi.alriro.lib.bitmap.multi.AsyncMultiBitmapsCrop;

/**
 * Starts the decoding of the collage's photos, each bounded by size px.
 */
public class SampleAsyncMultiBitmapCrop {

    public static void AsyncMutiBitmapCropExecute(Context context, List<Uri> uris, int size, AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener) {
        new AsyncMultiBitmapsCrop(context, uris, size, listener).execute();
    }
}
