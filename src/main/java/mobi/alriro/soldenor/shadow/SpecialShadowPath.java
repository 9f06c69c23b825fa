package mobi.alriro.soldenor.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The shadow of an outline with holes, widened by a stroke along every edge (the outer one and
 * the holes'). It can also be drawn, unblurred, into a bitmap to blur it there.
 */
public class SpecialShadowPath extends ShadowPath {

    private final float density;
    private float strokeWidth;
    private int width;
    private int height;

    public SpecialShadowPath(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** px */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** The size of the bitmap that drawInBitmap makes. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        super.drawShape(canvas, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The outline filled and stroked outlineDp wide in black, placed at the bounds, on a
     * transparent bitmap of the set size (larger when the outline reaches beyond it).
     */
    public Bitmap drawInBitmap(float outlineDp) {
        float stroke = outlineDp * density;
        RectF r = new RectF();
        path.computeBounds(r, true);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.max(width, (int) Math.ceil(bounds.left + r.right + stroke))),
                Math.max(1, Math.max(height, (int) Math.ceil(bounds.top + r.bottom + stroke))), Bitmap.Config.ALPHA_8);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(stroke);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
