package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo (a content:// or file:// Uri) off the main thread into a bitmap whose sides are
 * at most size px, keeping its shape, and hands it to the listener on the main thread (null when
 * the photo cannot be read).
 */
public class AsyncBitmapCrop23 extends AsyncTask<Void, Void, Bitmap> {

    private Context context;
    private Uri uri;
    private int size;
    private OnBitmapCropListener listener;

    public void setData(Context context, Uri uri, int size) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.size = size;
    }

    public void setOnBitmapCropListener(OnBitmapCropListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                return null;
            }
            // The largest power of two that still leaves the long side at least size px.
            int sample = 1;
            while (longSide / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(options);
            if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= size) {
                return bitmap;
            }
            float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e("AsyncBitmapCrop23", "cannot decode " + uri, e);
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapCropFinish(bitmap);
        }
    }
}
