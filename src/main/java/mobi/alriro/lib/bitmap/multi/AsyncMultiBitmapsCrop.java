package mobi.alriro.lib.bitmap.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;

/**
 * Decodes several photos one after another, each bounded by size px, and hands them over on the
 * main thread in the order of the uris; fails as a whole when one of them cannot be read.
 */
public class AsyncMultiBitmapsCrop {

    public interface OnMultiBitmapCropListener {
        void onMultiBitmapCropStart();

        void onMultiBitmapCropSuccess(List<Bitmap> bitmaps);

        void onMultiBitmapCropFail();
    }

    private final Context context;
    private final List<Uri> uris;
    private final int size;
    private final OnMultiBitmapCropListener listener;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public AsyncMultiBitmapsCrop(Context context, List<Uri> uris, int size, OnMultiBitmapCropListener listener) {
        this.context = context;
        this.uris = uris;
        this.size = size;
        this.listener = listener;
    }

    public void execute() {
        listener.onMultiBitmapCropStart();
        cropNext();
    }

    private void cropNext() {
        if (bitmaps.size() == uris.size()) {
            listener.onMultiBitmapCropSuccess(bitmaps);
            return;
        }
        AsyncBitmapCropExecute.asyncBitmapCrop(context, uris.get(bitmaps.size()), size, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                if (bitmap == null) {
                    listener.onMultiBitmapCropFail();
                    return;
                }
                bitmaps.add(bitmap);
                cropNext();
            }
        });
    }
}
