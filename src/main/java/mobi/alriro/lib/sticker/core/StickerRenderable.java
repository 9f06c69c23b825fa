package mobi.alriro.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker placed on the canvas: the sticker, the matrix that places, scales and turns it,
 * and its type (1 = ordinary sticker, 2 = text, 3 = DIY sticker).
 */
public class StickerRenderable {
    private final Sticker sticker;
    private final Matrix matrix;
    private final int type;

    public StickerRenderable(Sticker sticker, Matrix matrix, int type) {
        this.sticker = sticker;
        this.matrix = matrix;
        this.type = type;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getType() {
        return type;
    }

    /** The sticker's four corners on the canvas: x0,y0 .. x3,y3, clockwise from top left. */
    public float[] getCorners() {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /** The sticker's centre on the canvas. */
    public float[] getCenter() {
        float[] pt = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        matrix.mapPoints(pt);
        return pt;
    }

    /** Whether canvas point x,y lies on the (turned, scaled) sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= sticker.getWidth() && pt[1] <= sticker.getHeight();
    }

    public void draw(Canvas canvas, Paint paint) {
        Bitmap bitmap = sticker.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) return;
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
