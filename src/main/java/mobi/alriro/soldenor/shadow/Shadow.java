package mobi.alriro.soldenor.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A drop shadow of a shape: the shape drawn twice in translucent black, blurred and moved down by
 * the depth's two offsets. The canvas's view must draw in software for the blur to show.
 */
public abstract class Shadow {

    protected final RectF bounds = new RectF();
    protected final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetTop;
    private float offsetBottom;

    public void setParameter(ZDepthParam param, int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        setUp(topPaint, param.mAlphaTopShadow, param.mBlurTopShadowPx);
        setUp(bottomPaint, param.mAlphaBottomShadow, param.mBlurBottomShadowPx);
        offsetTop = param.mOffsetYTopShadowPx;
        offsetBottom = param.mOffsetYBottomShadowPx;
    }

    private static void setUp(Paint paint, int alpha, float blur) {
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, offsetTop);
        drawShape(canvas, topPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(0, offsetBottom);
        drawShape(canvas, bottomPaint);
        canvas.restore();
    }

    /** Draws the shape within bounds. */
    protected abstract void drawShape(Canvas canvas, Paint paint);
}
