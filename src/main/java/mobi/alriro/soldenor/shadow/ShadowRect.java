package mobi.alriro.soldenor.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The shadow of a rectangle with round corners.
 */
public class ShadowRect extends Shadow {

    private float roundSize;

    /** The corner radius, px. */
    public void setRoundSize(float roundSize) {
        this.roundSize = roundSize;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        canvas.drawRoundRect(bounds, roundSize, roundSize, paint);
    }
}
