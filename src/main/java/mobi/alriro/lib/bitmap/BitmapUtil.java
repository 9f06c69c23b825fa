package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the screens.
 */
public class BitmapUtil {

    /** Decodes an asset at full size; null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        return getImageFromAssetsFile(res, fileName, 1);
    }

    /** Decodes an asset, keeping one pixel in sampleSize along each side; null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream is = res.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Takes the bitmap out of the ImageView and recycles it. */
    public static void RecycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** A copy of the bitmap scaled, keeping its shape, so that its shorter side is minSize px. */
    public static Bitmap sampeMinZoomFromBitmap(Bitmap bitmap, int minSize) {
        float scale = (float) minSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A width x height bitmap covered with copies of tile from the top left; filter smooths the tiles. */
    public static Bitmap createRepeater(int width, int height, Bitmap tile, boolean filter) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }
}
