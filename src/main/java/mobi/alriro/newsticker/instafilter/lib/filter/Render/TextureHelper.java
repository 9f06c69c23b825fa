package mobi.alriro.newsticker.instafilter.lib.filter.Render;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Loads bitmaps into GL textures.
 */
public class TextureHelper {

    /**
     * Uploads the bitmap as a new linear, edge-clamped GL_TEXTURE_2D, its top row at t = 0, and
     * returns the texture id. The bitmap is kept.
     */
    public static int loadTexture(Context context, Bitmap bitmap) {
        return OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
    }
}
