package mobi.alriro.newsticker.instafilter.lib.filter.gpu.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Offscreen EGL surface of GPUImage, reading back the rows in GL order. GPUImage's buffer turns
 * the rows over, but the renderers here already draw the image's top row at y = -1
 * (GlitchRender's CUBE, GPUImageRenderer with a vertical flip), so the rows are turned back.
 */
public class PixelBuffer extends jp.co.cyberagent.android.gpuimage.PixelBuffer {

    public PixelBuffer(int width, int height) {
        super(width, height);
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = super.getBitmap();
        if (bitmap == null) {
            return null;
        }
        Matrix flip = new Matrix();
        flip.setScale(1, -1);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
