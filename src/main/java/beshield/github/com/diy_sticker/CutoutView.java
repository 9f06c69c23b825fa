/*
 * Keeps two matrices in step: fit maps the photo's pixels onto the view, centred and whole, and
 * stores the inverse, so each touch is turned back into photo pixels before it joins the path.
 * onDraw maps the path forward again to draw the outline, and getCutout works wholly in photo
 * pixels, so the part it returns does not depend on the view's size.
 */
package beshield.github.com.diy_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo fitted in the middle; a finger drawn around a part outlines it (a closed Path in
 * the photo's pixels), and getCutout gives that part, transparent outside the outline.
 */
public class CutoutView extends View {

    /**
     * Null until setBitmap; touch, draw and cut-out all return early or null until then.
     */
    private Bitmap bitmap;
    /**
     * Photo pixels to view pixels; matrix and inverse are only set once fit has run with both a
     * bitmap and a measured view.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared because the old outline is in the previous photo's pixels and would not fit the
        // new one.
        path.reset();
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Before layout the width is 0; onSizeChanged calls fit again once the view has a size, so
        // setBitmap and layout may come in either order.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // CENTER scales by the smaller ratio and centres: a 2000x1000 photo in a 1000x1000 view
        // scales by 0.5 to 1000x500, with 250 px left above and below.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Mapped through the inverse so the path is kept in photo pixels, not view pixels.
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(p[0], p[1]);
                // Closing joins the last point back to the first, so the fill in getCutout has a
                // closed shape even when the finger lifts far from where it started.
                path.close();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events of it arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        Path shown = new Path();
        // The outline is drawn after restore, in view pixels, so the stroke stays 3 dp wide
        // however much the photo is scaled.
        path.transform(matrix, shown);
        canvas.drawPath(shown, linePaint);
    }

    /** The outlined part, cut to the outline's bounds; null while nothing is outlined. */
    public Bitmap getCutout() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        bounds.roundOut(rect);
        // Clips the outline's bounds to the photo; an empty path gives an empty rect, for which
        // intersect returns false, as it does for an outline wholly off the photo.
        if (bitmap == null || !rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifts the drawing so the rect's top left lands at the bitmap's origin: with left 100
        // and top 50, photo pixel (100, 50) becomes (0, 0).
        canvas.translate(-rect.left, -rect.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default paint fills the path opaque, which makes the mask the photo is then drawn
        // into.
        canvas.drawPath(path, paint);
        // The photo is kept only where the outline was filled in.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
