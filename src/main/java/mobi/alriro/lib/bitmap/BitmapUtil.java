package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
}
